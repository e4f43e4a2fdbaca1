/*
 * Binds the today_learn_plan_fragment layout, a FrameLayout root holding one required
 * RecyclerView, todayPlanRecycle. inflate creates the tree and passes it to bind, which finds the
 * RecyclerView by ID and throws a NullPointerException naming that ID if it is absent.
 */
package com.ixrorix.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrorix.education.R;

public final class TodayLearnPlanFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final RecyclerView todayPlanRecycle;

    private TodayLearnPlanFragmentBinding(FrameLayout rootView, RecyclerView todayPlanRecycle) {
        this.rootView = rootView;
        this.todayPlanRecycle = todayPlanRecycle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TodayLearnPlanFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TodayLearnPlanFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned View is always the FrameLayout, never parent;
        // parent only supplies layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.today_learn_plan_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TodayLearnPlanFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            // Set before the lookup so the error path below can name the missing view.
            id = R.id.todayPlanRecycle;
            RecyclerView todayPlanRecycle = rootView.findViewById(id);
            if (todayPlanRecycle == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after the lookup succeeds, so a root of another type
            // fails here with ClassCastException.
            return new TodayLearnPlanFragmentBinding((FrameLayout) rootView, todayPlanRecycle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
