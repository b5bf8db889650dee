// Stand-in for Google Mobile Ads' AdRequest (stubs/): a request that carries nothing, since no ad ever loads.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

public class AdRequest {
	/** Código de error de "sin anuncio", el que oye el AdListener. */
	public static final int ERROR_CODE_NO_FILL = 3;

	/**
	 * Arguments ignored, unlike the real Builder.
	 */
	public static class Builder {
		public Builder addTestDevice(String idDispositivo) {
			return this;
		}

		public Builder setLocation(Location location) {
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adaptador, Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
