package com.talvora.libs.designsystem.core.components.content.header

/**
 * A content header is typically placed above one or more components on a dialog
 * and titles the content of the dialog.
 *
 */

public object ContentHeader {

    /**
     * A header size:
     * - [Large]
     * - [Normal]
     */
    public enum class Size {
        /**
         * The header is large.
         */
        Large,

        /**
         * The header is normal.
         */
        Normal
    }
}
