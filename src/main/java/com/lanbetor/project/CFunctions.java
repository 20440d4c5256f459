/*
 * Static helpers reached by plain static calls: one deletes and recreates a folder on external
 * storage, one copies the owned product IDs into caller arrays, and one decodes an image file into
 * a flat RGBA byte buffer. Results go back through one-element int arrays used as out-parameters.
 */
package com.lanbetor.project;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lanbetor.quiz_mobile.BuyActivity;

import java.io.File;
import java.nio.BufferUnderflowException;

public class CFunctions
{

	static public void deleteXmlsFolder()
	{
		Log.d("JAVA_LOG", "Borrando la carpeta...");
		File source = new File("sdcard/quiz_mobile/");
		// deleteDirectory removes the folder with its contents; if the folder is then gone, mkdirs
		// recreates it empty so later writes find the path.
		deleteDirectory(source);
		if(!source.exists())
		{
			source.mkdirs();
		}
		
	}
	
	static public boolean  deleteDirectory(File path) 
	{
		if( path.exists() ) {
			File[] files = path.listFiles();
			// listFiles gives null when the path is not a directory or cannot be listed, and this
			// returns true at that point without calling delete on path.
			if (files == null) {
				return true;
			}
			for(int i=0; i<files.length; i++) {
				if(files[i].isDirectory()) {
					deleteDirectory(files[i]);
				}
				else {
					files[i].delete();
				}
			}
		}
		return( path.delete() );
	}
	
	static public void setIdProductList(int array[], int size[])
	{
		int i = 0;

		// size[0] receives the list length. array must have at least that many slots, and every ID
		// must parse as an int, or parseInt throws NumberFormatException.
		size[0] = BuyActivity.ownedItemsId.size();
		
		for(String id : BuyActivity.ownedItemsId)
		{
			array[i] = Integer.parseInt(id);
			Log.d("JAVA_LOG", "COMPRADO EL PRODUCTO:" +  array[i]);
			i++;
		}
		Log.d("JAVA_LOG", "SIZE->" + size[0] + " length->" + array.length);
	}
	
	static public byte[] loadImageFromDisk(String filename, int[] width, int[] height, int[] bytesPerPixel, int[] size)
	{
		byte[] pixelList = null;
		Bitmap bmp = null;
		
		Log.d("JAVA_LOG", "Loading image from disk: " + filename + "...");
		
		try
		{
			//Cogemos el bitmap que nos mandan
			bmp = BitmapFactory.decodeFile ("/sdcard/" + filename);
			
			//Ahora creamos un buffer para meter los bytes
			if (bmp != null)
			{
				//Obtemos todos los datos
				
				width[0] = bmp.getWidth();
				height[0] = bmp.getHeight();
				Log.d(G.LOG_TAG, "loadImageFromDisk() : WIDTH:" + width[0] + " HEIGHT:" + height[0]);
				bytesPerPixel[0] = 4;
				size[0] = width[0] * height[0] * bytesPerPixel[0];
				pixelList = new byte[size[0]];
				
				//Ahora cogemos cada uno de los píxeles
				for (int j=0; j<height[0]; j++)
				{
					for (int i=0; i<width[0]; i++) 
					{
						// Pixels are stored row by row, 4 bytes each, reordered from getPixel's
						// ARGB int into R, G, B, A. For example, in a 10-pixel-wide image, pixel
						// (2,1) starts at (1*10+2)*4 = 48.
						int pos_buffer = (j * width[0] + i) * bytesPerPixel[0];
						int p = bmp.getPixel(i, j);
						byte alpha = (byte) ((p >> 24) & 0xFF);
						byte red   = (byte) ((p >> 16) & 0xFF);
						byte green = (byte) ((p >> 8 ) & 0xFF);
						byte blue  = (byte) ((p      ) & 0xFF);
						pixelList[pos_buffer] = red;
						pixelList[pos_buffer+1] = green;
						pixelList[pos_buffer+2] = blue;
						pixelList[pos_buffer+3] = alpha;
					}
				}
				
				Log.d("JAVA_LOG", "pos0" + pixelList[0] + "pos0" + pixelList[1] + "pos0" + pixelList[2] +  "pos0" + pixelList[3]);
			}
			else
			{
				Log.d("JAVA_LOG", "La imagen no existe. Devuelvo NULL");
				pixelList = null;
			}
		}
		catch (BufferUnderflowException e)
		{
			Log.d("JAVA_LOG","load image from disk - al pillar los bytes... CAGADA PASTORET");
		}
		
		return pixelList;
	}
}
