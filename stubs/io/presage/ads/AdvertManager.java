// Stand-in for the Presage ad SDK's AdvertManager, which no registry serves: it holds the adverts
// that it is given.
package io.presage.ads;

import java.util.HashMap;
import java.util.Map;

public class AdvertManager {

	private static final AdvertManager instance = new AdvertManager();

	private final Map<String, AdvertSession> adverts = new HashMap<String, AdvertSession>();

	public static AdvertManager getInstance() {
		return instance;
	}

	public void putAdvert(String id, AdvertSession advert) {
		adverts.put(id, advert);
	}

	public AdvertSession getAdvert(String id) {
		return adverts.get(id);
	}
}
