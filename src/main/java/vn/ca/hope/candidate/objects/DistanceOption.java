package vn.ca.hope.candidate.objects;

/**
 * Holds one distance choice: a name, an id and a numeric range.
 */
public class DistanceOption {
	/**
	 * Starting these as empty strings means the getters return "" rather than null until a setter
	 * passes null.
	 */
	private String distance_name = "", distance_id = "";
	/**
	 * Defaults to 0.0 until setRange is called.
	 */
	private double range;

	public String getDistance_id() {
		return distance_id;
	}

	public String getDistance_name() {
		return distance_name;
	}

	public double getRange() {
		return range;
	}

	public void setDistance_id(String distance_id) {
		this.distance_id = distance_id;
	}

	public void setDistance_name(String distance_name) {
		this.distance_name = distance_name;
	}

	public void setRange(double range) {
		this.range = range;
	}

}
