/*
 * Holds, as one instance for the whole process, the list of keys (one per row) and whether
 * selection is single or multiple. Most methods synchronize on the instance. The list is replaced
 * whole by reload or loadKeys, and each row's text changes through selectOn, updateKey or reset.
 * size, get, getKeys and reset need a list to have been set first, which KeyListView does by
 * calling reload during its set-up.
 */
package com.jalsalia;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyData {
    private final String TAG = "KeyData";
    private static KeyData gInstance = new KeyData();

    private List<Key> mKeyList;
    private boolean mMultiSelection = false;

    private KeyData() {}

    public static KeyData getInstance() {
        return gInstance;
    }

    public void setMultiSelection(boolean multiSelection) {
        mMultiSelection = multiSelection;
    }

    public synchronized void reload() {
        mKeyList = new ArrayList<>();
    }

    /**
     * A null input gives an empty list; otherwise each text becomes a Key numbered by its
     * position, so ["A", "BC"] gives keys 0 and 1.
     */
    public synchronized void loadKeys(List<String> keyTexts) {
        if (null == keyTexts) {
            mKeyList = new ArrayList<>();
            return;
        }
        mKeyList = new ArrayList<>(keyTexts.size());

        int i = 0;
        for (String keyText :
                keyTexts) {
            Key key = new Key(i, keyText);
            mKeyList.add(key);
            i++;
        }
    }

    public List<Key> getKeyList() {
        return mKeyList;
    }

    public void updateKey(int position, String keyText) {
        synchronized (this) {
            try {
                // A position outside the list is ignored and nothing changes.
                mKeyList.get(position).setKeyText(keyText);
            } catch (IndexOutOfBoundsException ex) {

            }
        }
    }

    public String getKeyText(int position) {
        synchronized (this) {
            try {
                // A position outside the list returns "".
                return mKeyList.get(position).getKeyText();
            } catch (IndexOutOfBoundsException ex) {
            }
            return "";
        }
    }

    /**
     * In single mode the label replaces the text, so "AB" plus "C" gives "C". In multi mode an
     * empty text takes the label, and a text equal to the label stays as it is, so a lone letter
     * clicked again stays selected. Otherwise the label is toggled: "AC" plus "B" gives "ABC", and
     * "ABC" plus "B" gives "AC". An empty label logs and returns "". Any exception, such as a bad
     * position, returns "" and leaves the key unchanged.
     */
    public synchronized String selectOn(int position, String label) {
        try {
            if (!label.isEmpty()) {
                Key key = mKeyList.get(position);
                if (!mMultiSelection) {
                    key.setKeyText(label);
                    return label;
                } else {
                    String keyText = key.getKeyText();
                    if (keyText.isEmpty()) {
                        key.setKeyText(label);
                        return label;
                    }
                    if (keyText.equals(label)) {
                        return label;
                    }
                    // Toggle the label in the set of selected letters, then rebuild the sorted text
                    Set<String> set = new HashSet<>();

                    for (char c: keyText.toCharArray()
                    ) {
                        set.add(String.format("%c", c));
                    }
                    if (set.contains(label)) {
                        set.remove(label);
                    } else {
                        set.add(label);
                    }
                    // Sorting makes the result alphabetical whatever the click order, so clicking
                    // C then A stores "AC".
                    ArrayList<String> list = new ArrayList<>(set);
                    Collections.sort(list);

                    StringBuilder sb = new StringBuilder();
                    for (String s :
                            list) {
                        sb.append(s);
                    }
                    String text = sb.toString();
                    key.setKeyText(text);
                    return text;
                }
            }
        } catch (Exception ex) {
            return "";
        }
        Log.e(TAG, "selectOn value is empty");
        return "";
    }

    public synchronized int size() {
        return mKeyList.size();
    }

    public synchronized  Key get(int index) {
        return mKeyList.get(index);
    }

    public synchronized List<String> getKeys() {
        List<String> keys = new ArrayList<>();

        for (Key key :
                mKeyList) {
            keys.add(key.getKeyText());
        }
        return keys;
    }

    /**
     * Clears each text but keeps the keys and their count.
     */
    public synchronized void reset() {
        for (int i = 0; i < mKeyList.size(); i++) {
            mKeyList.get(i).setKeyText("");
        }
    }

}
