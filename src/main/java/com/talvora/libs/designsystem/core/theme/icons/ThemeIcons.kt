/*
 * Declares the icon set a theme supplies as drawable resource ids, so components ask for an icon
 * by its role and each theme chooses the artwork. The interface has no default getters, so every
 * implementation must provide every entry. Adding a property here breaks all implementing classes
 * until each one supplies a value.
 */
package com.talvora.libs.designsystem.core.theme.icons

import androidx.annotation.DrawableRes

interface ThemeIcons {
    @DrawableRes val account: Int
    @DrawableRes val adminPanelSettings: Int
    @DrawableRes val addTask: Int
    @DrawableRes val archive: Int
    @DrawableRes val arrowBack: Int
    @DrawableRes val arrowCircleLeft: Int
    @DrawableRes val arrowDownward: Int
    @DrawableRes val arrowDropDown: Int
    @DrawableRes val arrowDropUp: Int
    @DrawableRes val arrowForward: Int
    @DrawableRes val arrowUpward: Int
    @DrawableRes val article: Int
    @DrawableRes val attachFile: Int
    @DrawableRes val ballot: Int
    @DrawableRes val calendarMonth: Int
    @DrawableRes val calendarViewDay: Int
    @DrawableRes val cancel: Int
    /**
     * Filled and outlined forms are separate ids, here and for home, star, thumbUp and favorite.
     * Showing a selected state therefore means reading the other property, not tinting the same
     * drawable.
     */
    @DrawableRes val cancelFilled: Int
    @DrawableRes val check: Int
    @DrawableRes val checkCircle: Int
    @DrawableRes val checkSmall: Int
    @DrawableRes val chevronLeft: Int
    @DrawableRes val chevronRight: Int
    @DrawableRes val close: Int
    @DrawableRes val comment: Int
    @DrawableRes val contacts: Int
    @DrawableRes val corporateFare: Int
    @DrawableRes val delete: Int
    @DrawableRes val deleteForever: Int
    @DrawableRes val directions: Int
    @DrawableRes val dragIndicator: Int
    @DrawableRes val dragHandle: Int
    @DrawableRes val edit: Int
    @DrawableRes val error: Int
    @DrawableRes val expandLess: Int
    @DrawableRes val expandMore: Int
    @DrawableRes val favoriteFilled: Int
    @DrawableRes val feed: Int
    @DrawableRes val file: Int
    @DrawableRes val folderShared: Int
    @DrawableRes val forum: Int
    @DrawableRes val group: Int
    @DrawableRes val groups: Int
    @DrawableRes val home: Int
    @DrawableRes val homeFilled: Int
    @DrawableRes val info: Int
    @DrawableRes val key: Int
    @DrawableRes val keyboard: Int
    @DrawableRes val locationOn: Int
    @DrawableRes val lock: Int
    @DrawableRes val lockOpen: Int
    @DrawableRes val logout: Int
    @DrawableRes val mail: Int
    @DrawableRes val manageAccounts: Int
    @DrawableRes val meetingRoom: Int
    @DrawableRes val mic: Int
    @DrawableRes val moreHoriz: Int
    @DrawableRes val moreVert: Int
    @DrawableRes val navigateBefore: Int
    @DrawableRes val navigateNext: Int
    @DrawableRes val nextMonth: Int
    @DrawableRes val notifications: Int
    @DrawableRes val openInBrowser: Int
    @DrawableRes val openInNew: Int
    @DrawableRes val parking: Int
    @DrawableRes val password: Int
    @DrawableRes val permDeviceInformation: Int
    @DrawableRes val person: Int
    @DrawableRes val phone: Int
    @DrawableRes val previousMonth: Int
    @DrawableRes val publish: Int
    @DrawableRes val pushPin: Int
    @DrawableRes val qrCodeScanner: Int
    @DrawableRes val refresh: Int
    @DrawableRes val reply: Int
    @DrawableRes val save: Int
    @DrawableRes val send: Int
    @DrawableRes val settings: Int
    @DrawableRes val share: Int
    @DrawableRes val shield: Int
    @DrawableRes val sentimentVerySatisfied: Int
    @DrawableRes val star: Int
    @DrawableRes val starFilled: Int
    /**
     * Half-star icons come in an outlined and a filled form. A rating row can pick starHalf or
     * starHalfFilled to match whichever full-star style sits next to it.
     */
    @DrawableRes val starHalf: Int
    @DrawableRes val starHalfFilled: Int
    @DrawableRes val sync: Int
    @DrawableRes val task: Int
    @DrawableRes val thumbUp: Int
    @DrawableRes val thumbUpFilled: Int
    @DrawableRes val translate: Int
    @DrawableRes val upload: Int
    @DrawableRes val visibility: Int
    @DrawableRes val warning: Int
    @DrawableRes val add: Int
    @DrawableRes val addCircle: Int
    @DrawableRes val doNotDisturbOn: Int
    @DrawableRes val login: Int
    @DrawableRes val calendarAddOn: Int
    @DrawableRes val arrowLeft: Int
    @DrawableRes val arrowRight: Int
    @DrawableRes val invertColors: Int
    @DrawableRes val deskphone: Int
    @DrawableRes val departures: Int
    @DrawableRes val tickets: Int
    @DrawableRes val filter: Int
    @DrawableRes val schedule: Int
    @DrawableRes val workHistory: Int
    @DrawableRes val codeBlocks: Int
    @DrawableRes val dateRange: Int
    @DrawableRes val search: Int
    @DrawableRes val bus: Int
    @DrawableRes val energy: Int
    @DrawableRes val heating: Int
    @DrawableRes val city: Int
    @DrawableRes val tv: Int
    @DrawableRes val cake: Int
    @DrawableRes val smartphone: Int
    @DrawableRes val telephone: Int
    @DrawableRes val event: Int
    @DrawableRes val volumeUp: Int
    @DrawableRes val report: Int
    @DrawableRes val internet: Int
    @DrawableRes val download: Int

    fun isCheckedSmall(): Int
}
