/*
 * Maps a ViewRole to the fully qualified class name of the platform widget it is reported as.
 */
package unnamed;

public final class AccessibilityRoleMapper {
    private AccessibilityRoleMapper() {}

    /** The platform widget class a role stands for; roles without one are plain views. */
    public static String mapRole(ViewRole role) {
        // Switching on a null role throws NullPointerException.
        switch (role) {
            case BUTTON:
                return "android.widget.Button";
            case DROPDOWNLIST:
                return "android.widget.Spinner";
            case TOGGLEBUTTON:
                return "android.widget.ToggleButton";
            // A search role is reported as an editable text field.
            case SEARCH:
                return "android.widget.EditText";
            case IMAGE:
                return "android.widget.ImageView";
            case IMAGEBUTTON:
                return "android.widget.ImageButton";
            case TEXT:
                return "android.widget.TextView";
            case ADJUSTABLE:
                return "android.widget.SeekBar";
            case CHECKBOX:
                return "android.widget.CheckBox";
            case RADIO:
                return "android.widget.RadioButton";
            case SWITCH:
                return "android.widget.Switch";
            // AbsListView is the shared base of the platform list widgets.
            case LIST:
                return "android.widget.AbsListView";
            case GRID:
                return "android.widget.GridView";
            case SCROLLVIEW:
                return "android.widget.ScrollView";
            case HORIZONTALSCROLLVIEW:
                return "android.widget.HorizontalScrollView";
            case VIEWGROUP:
                return "android.view.ViewGroup";
            case WEBVIEW:
                return "android.webkit.WebView";
            // Any role not listed above falls back to the base View class.
            default:
                return "android.view.View";
        }
    }
}
