/*
 * Holds one project's detail as plain String properties, read and written through paired getters
 * and setters, with no parsing, checks or links between fields. Dates, area, revenue and the
 * points values are all kept as text, so any numeric or date handling falls to the code that reads
 * them. Unit and person fields come in name and id pairs, and brand and points fields come in six
 * numbered slots.
 */
package com.cybevex.crm.bean;

public class ProjectDetailBean {
	/**
	 * Every field starts as null until its setter runs, so any getter here can return null.
	 */
	private String pro_id;
	private String name;
	private String location;
	private String project_stage;
	/**
	 * Kept as a String, so the class accepts any text, including an empty or non-numeric one.
	 */
	private String covered_area;
	/**
	 * Set apart from main_unit, and nothing here keeps the id and the name in step, so a caller
	 * that changes one must set the other too.
	 */
	private String main_unit_id;
	private String main_unit;
	/**
	 * The three date fields are plain Strings, and no order between min_date, create_date and
	 * finish_date is checked.
	 */
	private String min_date;
	private String create_date;
	private String finish_date;
	/**
	 * Stored as text, so no rounding or currency handling happens in this class.
	 */
	private String planned_revenue;
	private String comment;
	private String building_type;
	private String project_state;
	/**
	 * Paired with charge_name, but each is set on its own and neither is looked up from the other.
	 */
	private String charge_id;
	private String charge_name;	
	/**
	 * The design, construction and manufacturer units each store a name and an id in separate
	 * fields, set independently in the same way as main_unit.
	 */
	private String design_unit;
	private String design_unit_id;
	private String construction_unit;
	private String construction_unit_id;
	private String manufacturer_unit;
	private String manufacturer_unit_id;
	/**
	 * brand1 to brand6 line up by number with points1 to points6 only by naming. The class does
	 * not tie a brand to its points.
	 */
	private String brand1;
	private String brand2;
	private String brand3;
	private String brand4;
	private String brand5;
	private String brand6;
	private String points1;
	private String points2;
	private String points3;
	private String points4;
	private String points5;
	private String points6;
	private String unify;
	/**
	 * Set and returned as given, and nothing here sums points1 to points6 into it, so it stays
	 * whatever was last set even after a points field changes.
	 */
	private String total_points;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUnify() {
		return unify;
	}

	public void setUnify(String unify) {
		this.unify = unify;
	}

	/**
	 * Each points getter returns the stored String unchanged, so callers that add these up must
	 * parse them and handle null or non-numeric text.
	 */
	public String getPoints1() {
		return points1;
	}

	public void setPoints1(String points1) {
		this.points1 = points1;
	}

	public String getPoints2() {
		return points2;
	}

	public void setPoints2(String points2) {
		this.points2 = points2;
	}

	public String getPoints3() {
		return points3;
	}

	public void setPoints3(String points3) {
		this.points3 = points3;
	}

	public String getPoints4() {
		return points4;
	}

	public void setPoints4(String points4) {
		this.points4 = points4;
	}

	public String getPoints5() {
		return points5;
	}

	public void setPoints5(String points5) {
		this.points5 = points5;
	}

	public String getPoints6() {
		return points6;
	}

	public void setPoints6(String points6) {
		this.points6 = points6;
	}

	public String getBrand1() {
		return brand1;
	}

	public void setBrand1(String brand1) {
		this.brand1 = brand1;
	}

	public String getBrand2() {
		return brand2;
	}

	public void setBrand2(String brand2) {
		this.brand2 = brand2;
	}

	public String getBrand3() {
		return brand3;
	}

	public void setBrand3(String brand3) {
		this.brand3 = brand3;
	}

	public String getBrand4() {
		return brand4;
	}

	public void setBrand4(String brand4) {
		this.brand4 = brand4;
	}

	public String getBrand5() {
		return brand5;
	}

	public void setBrand5(String brand5) {
		this.brand5 = brand5;
	}

	public String getBrand6() {
		return brand6;
	}

	public void setBrand6(String brand6) {
		this.brand6 = brand6;
	}

	public String getConstruction_unit() {
		return construction_unit;
	}

	public void setConstruction_unit(String construction_unit) {
		this.construction_unit = construction_unit;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getFinish_date() {
		return finish_date;
	}

	public void setFinish_date(String finish_date) {
		this.finish_date = finish_date;
	}

	public String getManufacturer_unit_id() {
		return manufacturer_unit_id;
	}

	public void setManufacturer_unit_id(String manufacturer_unit_id) {
		this.manufacturer_unit_id = manufacturer_unit_id;
	}

	/**
	 * Returns the project id as text, and nothing here checks that it is set or non-empty.
	 */
	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getMin_date() {
		return min_date;
	}

	public void setMin_date(String min_date) {
		this.min_date = min_date;
	}

	public String getDesign_unit() {
		return design_unit;
	}

	public void setDesign_unit(String design_unit) {
		this.design_unit = design_unit;
	}

	public String getProject_stage() {
		return project_stage;
	}

	/**
	 * Accepts any String, since this class holds no list of allowed stages, and project_state is a
	 * separate field set on its own.
	 */
	public void setProject_stage(String project_stage) {
		this.project_stage = project_stage;
	}

	public String getCharge_id() {
		return charge_id;
	}

	public void setCharge_id(String charge_id) {
		this.charge_id = charge_id;
	}

	public String getPlanned_revenue() {
		return planned_revenue;
	}

	public void setPlanned_revenue(String planned_revenue) {
		this.planned_revenue = planned_revenue;
	}

	public String getCharge_name() {
		return charge_name;
	}

	public void setCharge_name(String charge_name) {
		this.charge_name = charge_name;
	}

	public String getDesign_unit_id() {
		return design_unit_id;
	}

	public void setDesign_unit_id(String design_unit_id) {
		this.design_unit_id = design_unit_id;
	}

	public String getMain_unit_id() {
		return main_unit_id;
	}

	public void setMain_unit_id(String main_unit_id) {
		this.main_unit_id = main_unit_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConstruction_unit_id() {
		return construction_unit_id;
	}

	public void setConstruction_unit_id(String construction_unit_id) {
		this.construction_unit_id = construction_unit_id;
	}

	public String getCovered_area() {
		return covered_area;
	}

	public void setCovered_area(String covered_area) {
		this.covered_area = covered_area;
	}

	public String getProject_state() {
		return project_state;
	}

	public void setProject_state(String project_state) {
		this.project_state = project_state;
	}

	public String getManufacturer_unit() {
		return manufacturer_unit;
	}

	public void setManufacturer_unit(String manufacturer_unit) {
		this.manufacturer_unit = manufacturer_unit;
	}

	public String getBuilding_type() {
		return building_type;
	}

	public void setBuilding_type(String building_type) {
		this.building_type = building_type;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTotal_points() {
		return total_points;
	}

	public void setTotal_points(String total_points) {
		this.total_points = total_points;
	}

	public String getMain_unit() {
		return main_unit;
	}

	public void setMain_unit(String main_unit) {
		this.main_unit = main_unit;
	}
}
