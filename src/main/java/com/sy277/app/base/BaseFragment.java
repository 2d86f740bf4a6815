/*
 * A base page fragment that inflates getLayoutResId() into rootView, may hand that view to
 * BarHelper, then in onViewCreated resolves its view model through BaseActivity.newViewModel and
 * calls initView. Subclasses can use mViewModel and rootView from initView onward. showSuccess
 * makes the view with id getContentResId() visible, and goGameDetail opens the game detail
 * fragment in a FragmentHolderActivity.
 */
package com.sy277.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.lorvinix.base.FragmentBarControl;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.vm.BaseViewModel;
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment;

import tools.bar.BarHelper;
import ui.fragment.SupportFragment;

/**
 * A page with its layout (getLayoutResId()), its content area (getContentResId(), shown by
 * showSuccess()) and its view model (the class named by the type argument).
 */
public abstract class BaseFragment<VM extends BaseViewModel<?>> extends SupportFragment {
    /**
     * Null until onViewCreated, and still null when no class in the hierarchy gives a
     * BaseViewModel type argument.
     */
    protected VM mViewModel;
    protected View rootView;

    public abstract int getLayoutResId();

    public int getContentResId() {
        return 0;
    }

    public FragmentBarControl barControl() {
        return new FragmentBarControl(true);
    }

    /** Key of the page's state events; null: none. */
    public Object getStateEventKey() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // barControl() is asked on each view creation; override it to change whether BarHelper
        // takes the root view.
        if (barControl().getEnable()) BarHelper.attachView(rootView, true, true, true, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView so initView can use mViewModel; ViewModelProvider(this) scopes it to
        // this fragment, so a recreated view gets the same instance while the fragment lives.
        mViewModel = BaseActivity.newViewModel(new ViewModelProvider(this), getClass());
        initView(savedInstanceState);
    }

    public void initView(@Nullable Bundle state) {
    }

    /** Shows the content area. */
    public void showSuccess() {
        // Zero means no content area and skips the lookup; an id missing from rootView gives null
        // and nothing changes.
        View content = getContentResId() == 0 ? null : rootView.findViewById(getContentResId());
        if (content != null) content.setVisibility(View.VISIBLE);
    }

    /** Opens the game's detail page. */
    public void goGameDetail(int gameid, int gameType) {
        FragmentHolderActivity.startFragmentInActivity(getActivity(), NewGameDetailInfoFragment.newInstance(gameid, gameType));
    }

    public String getS(int id) {
        return getString(id);
    }
}
