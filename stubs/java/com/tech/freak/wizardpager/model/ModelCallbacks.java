/*
 * Stand-in for the WizardPager library (not served by any registry): told when a page's data or
 * the sequence of pages changes.
 */
package com.tech.freak.wizardpager.model;

public interface ModelCallbacks {
    void onPageDataChanged(Page page);

    void onPageTreeChanged();
}
