/*
 * Declares one callback that takes a string tag naming a fragment to open.
 */
package com.cysavik.deepdeveloperhub.fragments;

public interface CallerInterface {
    public void openfragment(String tag);
}
