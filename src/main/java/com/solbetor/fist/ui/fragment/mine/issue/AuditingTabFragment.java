package com.solbetor.fist.ui.fragment.mine.issue;

import android.os.Bundle;

/**
 * 审核中: the resources still under review, listed, cancelled and edited as on the failed tab.
 */
public class AuditingTabFragment extends AuditFailTabFragment {

    public static AuditingTabFragment getInstance(int resStatus) {
        AuditingTabFragment fragment = new AuditingTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("resStatus", resStatus);
        fragment.setArguments(bundle);
        return fragment;
    }
}
