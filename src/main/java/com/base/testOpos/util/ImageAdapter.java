package com.base.testOpos.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Adaptador de la galería de imágenes de una pregunta: una imagen cuadrada por cada drawable.
 */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private Integer[] idImagenes;
	private int tamano;

	/**
	 * @param idImagenes ids de los drawables; un 0 (imagen no encontrada) deja el hueco vacío
	 * @param tamano lado en píxeles de cada imagen
	 */
	public ImageAdapter(Context context, Integer[] idImagenes, int tamano) {
		this.context = context;
		this.idImagenes = idImagenes;
		this.tamano = tamano;
	}

	@Override
	public int getCount() {
		return idImagenes.length;
	}

	@Override
	public Object getItem(int position) {
		return idImagenes[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the array is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only an ImageView is reused; any other view is replaced by a new one.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			// Size and scale type are set only when the view is created. A reused view keeps them,
			// which works because every item shares tamano.
			imageView.setLayoutParams(new Gallery.LayoutParams(tamano, tamano));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(idImagenes[position]);
		return imageView;
	}
}
