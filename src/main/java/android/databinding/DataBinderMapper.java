/*
 * Resolves an inflated layout id to its binding: the activity_main layout is bound by a new
 * SettingsBinding over the given view and component.
 */
package android.databinding;

import android.view.View;

import com.selsatro.motherclock.R;
import com.selsatro.motherclock.databinding.SettingsBinding;

/**
 * Maps each layout to its binding class, as the data-binding tools generate it for the app.
 */
class DataBinderMapper {
    // The manifest's minSdkVersion; the runtime reads it to choose how it tags the root view.
    final static int TARGET_MIN_SDK = 14;

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return new SettingsBinding(bindingComponent, view);
        }
        // Any other layout id has no binding here and gives null.
        return null;
    }
}
