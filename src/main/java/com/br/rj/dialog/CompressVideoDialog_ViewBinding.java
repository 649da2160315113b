/*
 * Binds CompressVideoDialog's tvProgressText to the tv_local_progress view for ButterKnife, and
 * clears it again on unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.br.rj.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.rj.R;

public class CompressVideoDialog_ViewBinding implements Unbinder {
    private CompressVideoDialog target;

    public CompressVideoDialog_ViewBinding(CompressVideoDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or is not a
        // TextView.
        target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_local_progress, "field 'tvProgressText'", TextView.class);
    }

    @Override
    public void unbind() {
        CompressVideoDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvProgressText = null;
    }
}
