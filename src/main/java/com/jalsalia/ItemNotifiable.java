/*
 * Operations the adapter sends to every row it has created, to clear, reload or set key text.
 */
package com.jalsalia;

import java.util.List;

public interface ItemNotifiable {

    void reset();
    void reload(List<String> keys);
    void updateKey(String keyText);

}
