/*
 * Runs a list of named downloads on a background thread, each parsed by its own ModelHandler, and
 * collects each handler's Parcelable result under the item's name. Items are processed one after
 * another; a failure in one is stored in exceptions under its name and the rest continue.
 */
package com.lanbetor.app_utils_reduced;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class XmlDownloadTask extends AsyncTask<XmlDownloadTask.Item, Integer, Map<String,Parcelable>> {

	/**
	 * Item is an inner class, so the item factory methods create it tied to this task; those
	 * without a handler argument use the task's default handler.
	 */
	public class Item {
		
		public String name;
		public String url;
		public ModelHandler handler;
		
		public Item(String name, String url) {
			this.name = name;
			this.url = url;
		}

		public Item(String name, String url, ModelHandler hnd) {
			this.name = name;
			this.url = url;
			handler = hnd;
		}
		
	}
	
	protected Map<String,Exception> exceptions = new HashMap<String,Exception>();
	protected Resources resources;
	protected ModelHandler handler;

	public XmlDownloadTask() {
	}

	public XmlDownloadTask(Resources res) {
		resources = res;
	}
	
	public XmlDownloadTask(Resources res, ModelHandler hnd) {
		resources = res;
		handler = hnd;
	}

	public Item item(String name, int id) {
		return new Item(name, resources.getString(id), handler);
	}

	public Item item(String name, String url) {
		return new Item(name, url, handler);
	}

	public Item item(String name, int id, ModelHandler hnd) {
		return new Item(name, resources.getString(id), hnd);
	}

	public Item item(String name, String url, ModelHandler hnd) {
		return new Item(name, url, hnd);
	}

	/**
	 * Hook called on the download thread during each item's transfer, with the item's name; empty
	 * by default.
	 */
	public void onTransferred(String name, long num, long total) {
	}

	@Override
	protected Map<String,Parcelable> doInBackground(final Item... items) {
		Map<String,Parcelable> results = new HashMap<String,Parcelable>();
		for(final Item item : items) {
			if(item.url == null)
				continue;
			try {
				XmlDownloader down = new XmlDownloader(item.url);
				down.setHandler(item.handler);
				down.setProgressListener(new Downloader.ProgressListener() {
					@Override
					public void transferred(long num, long total) {
						onTransferred(item.name, num, total);
					}
				});
				down.download();
				// A null model stores nothing, so that name is absent from the result map rather
				// than mapped to null.
				Parcelable model = item.handler.getData();				
				if(model != null)
					results.put(item.name, model);
			} catch(Exception e) {
				exceptions.put(item.name, e); 
			}
		}
		return results;
	}

}
