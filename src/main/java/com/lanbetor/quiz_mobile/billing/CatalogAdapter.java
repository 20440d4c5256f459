/*
 * Shows a mutable copy of a catalog array in a list, inflating each row once from a layout id and
 * caching it by position. setOwnedItems removes owned entries from the list, clears the cache and
 * notifies observers, and isEnabled also disables any managed entry that is in the owned list.
 */
package com.lanbetor.quiz_mobile.billing;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used to display the catalog list.
 */
public class CatalogAdapter extends BaseAdapter {
    private List<CatalogEntry> catalogList;
    private List<String> mOwnedItems = new ArrayList<String>();
    /**
     * Rows already built, keyed by position; getView reuses these and ignores convertView.
     */
    private Map<Integer,View> views = new HashMap<Integer,View>();
    private int layoutId;
    private LayoutInflater inflater;
    
    public CatalogAdapter(Activity activity, int lid, CatalogEntry[] catalog) { 

        // Copy into a mutable/removable structure first
        List<CatalogEntry> l = new ArrayList<CatalogEntry>();
        for (int i = 0; i < catalog.length; i++) {
            l.add(catalog[i]);
        }
        
        catalogList = l;
        layoutId = lid;
        inflater = activity.getLayoutInflater();        
    }

    public int getCount() {
        return catalogList.size();
    }

    public CatalogEntry getItem(int position) {
        return catalogList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	View view;
    	if (views.containsKey(position)) {
    		view = views.get(position);
    	} else {
    		CatalogEntry item = getItem(position);
    		view = inflater.inflate(layoutId, null );
    		processView(view, item, position);
    		views.put( position, view );
    	}
    	return view;
    }
    
    /**
     * Called once per position when its row is first inflated; the default does nothing, so a row
     * keeps the bare layout unless a subclass fills it in.
     */
    protected void processView(View view, CatalogEntry item, int position) {
        // Optionally override this method to do subclass-specific work.
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private boolean isPurchased(String sku) {
    	for(int i = 0; i < mOwnedItems.size(); i++) {
    		if(sku.equals(mOwnedItems.get(i))) {
    			return true;
    		}
    	}
    	return false;
    }
    
    
    @Override
    public boolean isEnabled(int position) {
        CatalogEntry entry = catalogList.get(position);
        
        return !(entry.managed == CatalogEntry.Managed.MANAGED && isPurchased(entry.sku));
    }
    
    public void setOwnedItems(List<String> ownedItems) {
    	// Keeps the given list itself, so isEnabled sees any later changes the caller makes to it.
    	mOwnedItems = ownedItems;        
        Log.d("JAVA_LOG", "SET OWNED ITEMS!");
    	List<CatalogEntry> catalogListCopy = new ArrayList<CatalogEntry>();
    	catalogListCopy.addAll(catalogList);
    	// Loops over a copy so that removing entries from catalogList does not disturb the
    	// iteration.
    	for(CatalogEntry entry : catalogListCopy) {
    		int pos = mOwnedItems.indexOf(entry.sku);
    		Log.d("JAVA_LOG", "SETOWNEDITEMS: entry-id:" + entry.sku + " ownedItems pos:" + pos);
    		
    		if(pos > -1) {
    			catalogList.remove(entry);
    			Log.d("JAVA_LOG", "Borrando la sku..." + entry.sku);
    		}
    	}
    	// Removing entries shifts positions: [a, b, c] with owned [b] becomes [a, c], and a cached
    	// row for position 1 would still show b, so the cache is cleared.
    	views.clear();
    	notifyDataSetChanged();
    }
}
