package com.talvora.libs.designsystem.core.components.appbar

/**
 * Defines the different styles of [AppBar].
 * @see [AppBar]
 */
enum class AppBarStyle {
    /**
     * render [AppBar] with centered text as TopAppBar
     */
    NORMAL_CENTERED,

    /**
     * render [AppBar] with Left Sided Aligned text as TopAppBar
     */
    NORMAL_LEFT_ALIGNED,

    /**
     * render [AppBar] as MediumTopAppBar
     */
    MEDIUM,

    /**
     * render [AppBar] as LargeTopAppBar
     */
    LARGE,

    /**
     * Render [AppBar] in search style
     */
    SEARCH,

    /**
     * Render [AppBar] in an externally managed style
     */
    EXTERNAL,

    /**
     * Makes the [AppBar] invisible
     */
    NONE,
}
