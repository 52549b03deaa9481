/*
 * Stand-in for the Baidu map SDK's map: keeps the overlays added and the map status (centre and
 * zoom), so tests can read them back; nothing is drawn, so the map type changes nothing.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private MapStatus status;

	public void setMapType(int mapType) {
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
	}

	/** null until a status is set */
	public MapStatus getMapStatus() {
		return status;
	}
}
