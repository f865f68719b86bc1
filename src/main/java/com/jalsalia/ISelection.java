/*
 * Callback through which a CircleView reports the label of a clicked circle.
 */
package com.jalsalia;

public interface ISelection {

    void onSelected(String label);

}
