/*
 * Callbacks a subclass implements to receive key papers, answer papers, found squares, adjust
 * results and processing state changes.
 */
package com.teltatec.android;

import java.util.ArrayList;

public abstract class ProcessInterface {
    public abstract void keyFound(KeyPaper paper);
    public abstract void paperFound(Paper paper);
    public abstract void squaresFound(ArrayList<Rect> squares);
    public abstract void adjustFound(AdjustResult result);
    public abstract void notify(ProcessEvent event);
}
