package com.lanbetor.project;

import android.util.Log;

import com.lanbetor.quiz_mobile.Main;

import java.io.IOException;
import java.io.InputStream;

public class FileManager {
	
////////////////////////////
//FUNCIONES / CLASES ÚTILES
////////////////////////////
public static byte[] LoadFile(int[] size, String filename)
{
	try 
	{
		//Obtenemos la ruta de donde cogerlo...
		InputStream is = Main.ctx.getAssets().open(filename);
		if (is != null)
		{
			//Creamos el array de bytes
			byte[] content = new byte[is.available()];
			if (content != null)
			{
				size[0] = is.read(content);
				is.close();
				
				Log.d(G.LOG_TAG, "LoadFile() : Cargado archivo '" + filename + "' (" + size[0] + " bytes)");
		
				//Lo devolvemos si ha ido bien
				return content;
			}
			else
			{
				Log.d(G.LOG_TAG, "LoadFile() : ERROR al crear el array de bytes.");
			}
		}
		else
		{
			Log.d(G.LOG_TAG, "LoadFile() : ERROR al abrir el archivo '" + filename + "'.");
		}
	} 
	catch (IOException e) 
	{
		Log.d(G.LOG_TAG, "LoadFile() : ERROR al cargar archivo '" + filename + "'  (" + e.getMessage() + ")");
	}
	
	return null;
}

/**
 * Does the same read as LoadFile but returns only the byte count. A missing asset and an empty one
 * both give 0.
 */
public static int GetFileSize(String filename)
{
	try 
	{
		//Obtenemos la ruta de donde cogerlo...
		InputStream is = Main.ctx.getAssets().open(filename);
		if (is != null)
		{
			//Creamos el array de bytes
			byte[] content = new byte[is.available()];
			if (content != null)
			{
				int size = is.read(content);
				is.close();
				
				Log.d(G.LOG_TAG, "GetFileSize() : Cargado archivo '" + filename + "' (" + size + " bytes)");
		
				//Lo devolvemos si ha ido bien
				return size;
			}
			else
			{
				Log.d(G.LOG_TAG, "GetFileSize() : ERROR al crear el array de bytes.");
			}
		}
		else
		{
			Log.d(G.LOG_TAG, "GetFileSize() : ERROR al abrir el archivo '" + filename + "'.");
		}
	} 
	catch (IOException e) 
	{
		Log.d(G.LOG_TAG, "GetFileSize() : ERROR al cargar archivo '" + filename + "'  (" + e.getMessage() + ")");
	}
	
	return (0);
}

}
