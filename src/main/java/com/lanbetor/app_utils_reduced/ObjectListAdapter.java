/*
 * List adapter that inflates one row layout per item and lets subclasses fill it through
 * beforeItemView and processView. Row views are cached by position and returned on later getView
 * calls in place of the view the list passes in; notifyDataSetChanged empties the cache so rows
 * are rebuilt from the current list.
 */
package com.lanbetor.app_utils_reduced;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Adaptador base sobre el que se pueden crear adaptadores más específicos
 */
public class ObjectListAdapter<T> extends BaseAdapter {

	private Map<Integer,View> views;
	private List<T> list;
	private int layoutId;
	private LayoutInflater inflater;
	
	public ObjectListAdapter(Activity activity, int lid, T[] arr) {
		views = new HashMap<Integer,View>();
		// The array is copied into a new list; the other constructors keep the caller's list, so
		// changes to it appear after notifyDataSetChanged.
		List<T> l = new ArrayList<T>();
		for(int i=0;i<arr.length;i++) l.add(arr[i]);
		list = l;
		layoutId = lid;
		inflater = activity.getLayoutInflater();
	}

	public ObjectListAdapter(Context ctx, int lid, List<T> l) {
		views = new HashMap<Integer,View>();
		list = l;
		layoutId = lid;
		inflater = (LayoutInflater)ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Leaves layoutId at 0, so setLayoutId must be called before the first row is built.
	 */
	public ObjectListAdapter(Context ctx, List<T> l) {
		views = new HashMap<Integer,View>();
		list = l;
		inflater = (LayoutInflater)ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	public List<T> getList() {
		return list;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(views.containsKey(position)) {
			view = views.get(position);
		}
		else {
			T item = getItem(position);
			beforeItemView(item);
			view = inflater.inflate(layoutId, null);
			processView(view, item, position);
			views.put(position, view);
		}
		return view;
	}

	protected void beforeItemView(T item) {
	}
	
	protected void processView(View view, T item, int position) {
	}

	@Override
	public void notifyDataSetChanged() {
		views.clear();
		super.notifyDataSetChanged();
	}

}
