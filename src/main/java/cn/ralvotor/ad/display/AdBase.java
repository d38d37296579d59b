/*
 * Base for an ad slot. addItem queues layer descriptions in a pending list, and named events live
 * in a table that callers reach through getItemsByName. Subclasses turn the queue into views in
 * loadItems and draw them in render, both of which do nothing here.
 */
package cn.ralvotor.ad.display;

import android.content.Context;
import android.view.ViewGroup;

import cn.ralvotor.ad.model.Event;
import cn.ralvotor.ad.model.Layer;

import java.util.Hashtable;
import java.util.Vector;

public abstract class AdBase {
    protected Context context;
    protected String adSlot;
    protected Vector pendingItems = new Vector();
    protected int adType;
    protected int adSize;
    protected Hashtable itemsByName;
    protected int state;

    public AdBase(Context context, String adSlot, int adType, int adSize) {
        this.itemsByName = new Hashtable();
        this.context = context;
        this.adSlot = adSlot;
        this.adType = adType;
        this.adSize = adSize;
        // Every new ad starts in state 0 until setState changes it.
        this.state = 0;
    }
    
    public int getState() {
        return state;
    }
    
    public void setState(int state) {
        this.state = state;
    }
    
    public Hashtable getItemsByName() {
        return itemsByName;
    }
    
    public void loadItems() {
    }
    
    public void render(Context context, ViewGroup container) {
    }
    
    public void addItem(Layer item) {
        pendingItems.add(item);
    }
    
    public Event getItem(String name) {
        // An unknown name gives null; a value under the name that is not an Event throws
        // ClassCastException.
        if (itemsByName.containsKey(name)) return (Event)itemsByName.get(name);
        return null;
    }
}
