/*
 * Serializable base class holding the creation and last-update time and user for a record.
 * Subclasses inherit the four fields and their plain accessors.
 */
package cn.com.seldelia.jcwl.bean;

import java.io.Serializable;
import java.util.Date;

public class BaseModel implements Serializable {
	/**
	 * A fixed id keeps objects serialized earlier readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private Date crtdate; //创建时间
	private Date uptdate; //修改时间
	private String crtuser; //创建用户
	private String uptuser; //修改用户
	
	
	public Date getCrtdate() {
		return crtdate;
	}


	public void setCrtdate(Date crtdate) {
		this.crtdate = crtdate;
	}


	public Date getUptdate() {
		return uptdate;
	}


	public void setUptdate(Date uptdate) {
		this.uptdate = uptdate;
	}


	public String getCrtuser() {
		return crtuser;
	}


	public void setCrtuser(String crtuser) {
		this.crtuser = crtuser;
	}


	public String getUptuser() {
		return uptuser;
	}


	public void setUptuser(String uptuser) {
		this.uptuser = uptuser;
	}


	public BaseModel(){
		
	}
	
	/**
	 * Arguments put the user before the date for both creation and update; new BaseModel("u1", d1,
	 * "u2", d2) sets crtuser u1, crtdate d1, uptuser u2 and uptdate d2.
	 */
	public BaseModel(String crtuser, Date crtdate,String uptuser, Date uptdate) {
		this.crtdate = crtdate;
		this.uptdate = uptdate;
		this.crtuser = crtuser;
		this.uptuser = uptuser;
	}
}
