/*
 * Fragment over ThirdFragmentBinding whose view setup hook does no work.
 */
package com.model.recording.ui.fragment;

import com.model.common.base.fragment.BaseFragment;
import com.model.recording.databinding.ThirdFragmentBinding;

public class ThirdFragment extends BaseFragment<ThirdFragmentBinding> {


    public ThirdFragment() {
    }

    @Override
    protected void initViewsAndEvents() {


    }

}
