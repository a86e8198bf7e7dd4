/*
 * Stand-in for the WizardPager library: how a page's fragment finds its page.
 */
package com.tech.freak.wizardpager.ui;

import com.tech.freak.wizardpager.model.Page;

public interface PageFragmentCallbacks {
    Page onGetPage(String key);
}
