package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

/** A context with its own theme, and resources for an overriding configuration once one is set. */
public class ContextWrapper2 extends ContextWrapper {
    public Resources.Theme theme;
    private Resources resources;

    public ContextWrapper2(Context base) {
        super(base);
    }

    public void updateConfiguration(Configuration configuration) {
        resources = createConfigurationContext(configuration).getResources();
    }

    @Override
    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return theme != null ? theme : super.getTheme();
    }
}
