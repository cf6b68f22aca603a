package com.ly.freemusic_new.base;

/**
 * Base for the pages that show ads between their items; the ad views are set up by each page.
 */
public class BaseAdsFragment extends BaseFragment {
}
