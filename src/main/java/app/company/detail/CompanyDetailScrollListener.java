/*
 * Passes the scroll view's visibility callbacks to the host activity: onShow hides its header and
 * onHide shows it. It casts the fragment's baseActivity, so the host must be a
 * CompanyDetailV2Activity.
 */
package app.company.detail;

import app.views.VisibilityListener;

import vn.ca.hope.candidate.detail.CompanyDetailV2Activity;

final class CompanyDetailScrollListener implements VisibilityListener {
    final CompanyDetailFragment fragment;
    CompanyDetailScrollListener(CompanyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        ((CompanyDetailV2Activity)fragment.baseActivity).hideHeader();
    }

    @Override
    public void onHide() {
        ((CompanyDetailV2Activity)fragment.baseActivity).showHeader();
    }
}
