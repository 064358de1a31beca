/*
 * Declares the icon set a theme supplies as drawable resource ids, so components ask for an icon
 * by its role and each theme chooses the artwork. The interface has no default getters, so every
 * implementation must provide every entry. Adding a property here breaks all implementing classes
 * until each one supplies a value.
 */
package com.talvora.libs.designsystem.core.theme.icons

import androidx.annotation.DrawableRes

interface ThemeIcons {
    @get:DrawableRes val account: Int
    @get:DrawableRes val adminPanelSettings: Int
    @get:DrawableRes val addTask: Int
    @get:DrawableRes val archive: Int
    @get:DrawableRes val arrowBack: Int
    @get:DrawableRes val arrowCircleLeft: Int
    @get:DrawableRes val arrowDownward: Int
    @get:DrawableRes val arrowDropDown: Int
    @get:DrawableRes val arrowDropUp: Int
    @get:DrawableRes val arrowForward: Int
    @get:DrawableRes val arrowUpward: Int
    @get:DrawableRes val article: Int
    @get:DrawableRes val attachFile: Int
    @get:DrawableRes val ballot: Int
    @get:DrawableRes val calendarMonth: Int
    @get:DrawableRes val calendarViewDay: Int
    @get:DrawableRes val cancel: Int
    /**
     * Filled and outlined forms are separate ids, here and for home, star, thumbUp and favorite.
     * Showing a selected state therefore means reading the other property, not tinting the same
     * drawable.
     */
    @get:DrawableRes val cancelFilled: Int
    @get:DrawableRes val check: Int
    @get:DrawableRes val checkCircle: Int
    @get:DrawableRes val checkSmall: Int
    @get:DrawableRes val chevronLeft: Int
    @get:DrawableRes val chevronRight: Int
    @get:DrawableRes val close: Int
    @get:DrawableRes val comment: Int
    @get:DrawableRes val contacts: Int
    @get:DrawableRes val corporateFare: Int
    @get:DrawableRes val delete: Int
    @get:DrawableRes val deleteForever: Int
    @get:DrawableRes val directions: Int
    @get:DrawableRes val dragIndicator: Int
    @get:DrawableRes val dragHandle: Int
    @get:DrawableRes val edit: Int
    @get:DrawableRes val error: Int
    @get:DrawableRes val expandLess: Int
    @get:DrawableRes val expandMore: Int
    @get:DrawableRes val favoriteFilled: Int
    @get:DrawableRes val feed: Int
    @get:DrawableRes val file: Int
    @get:DrawableRes val folderShared: Int
    @get:DrawableRes val forum: Int
    @get:DrawableRes val group: Int
    @get:DrawableRes val groups: Int
    @get:DrawableRes val home: Int
    @get:DrawableRes val homeFilled: Int
    @get:DrawableRes val info: Int
    @get:DrawableRes val key: Int
    @get:DrawableRes val keyboard: Int
    @get:DrawableRes val locationOn: Int
    @get:DrawableRes val lock: Int
    @get:DrawableRes val lockOpen: Int
    @get:DrawableRes val logout: Int
    @get:DrawableRes val mail: Int
    @get:DrawableRes val manageAccounts: Int
    @get:DrawableRes val meetingRoom: Int
    @get:DrawableRes val mic: Int
    @get:DrawableRes val moreHoriz: Int
    @get:DrawableRes val moreVert: Int
    @get:DrawableRes val navigateBefore: Int
    @get:DrawableRes val navigateNext: Int
    @get:DrawableRes val nextMonth: Int
    @get:DrawableRes val notifications: Int
    @get:DrawableRes val openInBrowser: Int
    @get:DrawableRes val openInNew: Int
    @get:DrawableRes val parking: Int
    @get:DrawableRes val password: Int
    @get:DrawableRes val permDeviceInformation: Int
    @get:DrawableRes val person: Int
    @get:DrawableRes val phone: Int
    @get:DrawableRes val previousMonth: Int
    @get:DrawableRes val publish: Int
    @get:DrawableRes val pushPin: Int
    @get:DrawableRes val qrCodeScanner: Int
    @get:DrawableRes val refresh: Int
    @get:DrawableRes val reply: Int
    @get:DrawableRes val save: Int
    @get:DrawableRes val send: Int
    @get:DrawableRes val settings: Int
    @get:DrawableRes val share: Int
    @get:DrawableRes val shield: Int
    @get:DrawableRes val sentimentVerySatisfied: Int
    @get:DrawableRes val star: Int
    @get:DrawableRes val starFilled: Int
    /**
     * Half-star icons come in an outlined and a filled form. A rating row can pick starHalf or
     * starHalfFilled to match whichever full-star style sits next to it.
     */
    @get:DrawableRes val starHalf: Int
    @get:DrawableRes val starHalfFilled: Int
    @get:DrawableRes val sync: Int
    @get:DrawableRes val task: Int
    @get:DrawableRes val thumbUp: Int
    @get:DrawableRes val thumbUpFilled: Int
    @get:DrawableRes val translate: Int
    @get:DrawableRes val upload: Int
    @get:DrawableRes val visibility: Int
    @get:DrawableRes val warning: Int
    @get:DrawableRes val add: Int
    @get:DrawableRes val addCircle: Int
    @get:DrawableRes val doNotDisturbOn: Int
    @get:DrawableRes val login: Int
    @get:DrawableRes val calendarAddOn: Int
    @get:DrawableRes val arrowLeft: Int
    @get:DrawableRes val arrowRight: Int
    @get:DrawableRes val invertColors: Int
    @get:DrawableRes val deskphone: Int
    @get:DrawableRes val departures: Int
    @get:DrawableRes val tickets: Int
    @get:DrawableRes val filter: Int
    @get:DrawableRes val schedule: Int
    @get:DrawableRes val workHistory: Int
    @get:DrawableRes val codeBlocks: Int
    @get:DrawableRes val dateRange: Int
    @get:DrawableRes val search: Int
    @get:DrawableRes val bus: Int
    @get:DrawableRes val energy: Int
    @get:DrawableRes val heating: Int
    @get:DrawableRes val city: Int
    @get:DrawableRes val tv: Int
    @get:DrawableRes val cake: Int
    @get:DrawableRes val smartphone: Int
    @get:DrawableRes val telephone: Int
    @get:DrawableRes val event: Int
    @get:DrawableRes val volumeUp: Int
    @get:DrawableRes val report: Int
    @get:DrawableRes val internet: Int
    @get:DrawableRes val download: Int

    fun isCheckedSmall(): Int
}
