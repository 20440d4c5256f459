package com.lanbetor.quiz_mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lanbetor.app_utils_reduced.CXmlDownloader;
import com.lanbetor.project.G;

/**
 * Base for the app's activities. ctx is the activity itself and g is the shared G instance.
 */
abstract public class ActBase extends Activity {
	private boolean btnSupNavLeftInitialized;
	private boolean btnSupNavRightInitialized;
	private ProgressDialog progressDialog;

	protected Context ctx;
	protected G g;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected boolean OnActivityClosing() {
		return true;
	}

	public void OnDownloadCompleted() {
		//Evento OnDownloadCompleted recibido por la actividad
	}

	public void OnImageDownloaderEvent(Bitmap bmp, int reqID) {
		//Evento OnImageDownloaderEvent recibido por la actividad
	}

	public ActBase() {
		this.btnSupNavLeftInitialized = false;
		this.btnSupNavRightInitialized = false;
		this.progressDialog = null;
		this.ctx = this;
		this.g = G.getInstance();
	}

	/**
	 * Dismisses the loading dialog before handing the event to the subclass hook.
	 */
	public void BaseOnDownloadCompleted() {
		//Cierra el progressDialog si ha sido creado
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		//Llama al evento del hijo
		OnDownloadCompleted();
	}

	/**
	 * The downloader is kept in G across activities. Rebinding its context makes its events reach
	 * the current activity. ExecuteRequest returns false until this has run.
	 */
	protected void SetupXmlDownloader() {
		//Creamos el objeto XmlDownloader si no está creado y, si lo está, 
		//cambiamos el contexto actual para que se realicen los eventos
		if (g.xmlDownloader == null) {
			g.xmlDownloader = new CXmlDownloader(ctx);
		} else {
			g.xmlDownloader.SetContext(ctx);
		}
	}

	protected boolean ExecuteRequest(String requestID) {
		//Creamos y ejecutamos un request
		if (g.xmlDownloader != null) {
			//Mostramos el mensaje...
			progressDialog = ProgressDialog.show(this, getText(R.string.txtLoadingTitle),
					getText(R.string.txtLoadingMessage));

			//Ejecutamos la descarga
			g.xmlDownloader.ExecuteRequest(requestID);

			return true;
		} else {
			Log.d(G.LOG_TAG, "*** ERROR: ExecuteRequest() : El objeto CXmlDownloader no está inicializado.");
			return false;
		}
	}

	public String getRealPathFromURI(Uri contentUri) {
		//Utilizado para obtener el path de la imagen seleccionada a través del Gestor de Galería
		String[] proj = {MediaStore.Images.Media.DATA};
		// Returns the DATA column of the first row found for the URI.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
}
