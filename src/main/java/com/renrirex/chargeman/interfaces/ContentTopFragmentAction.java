/*
 * Pushes a station summary into a card that can expand and collapse, and lets a host read the
 * card's heights and state. ChongDianZhanData is a plain holder of twelve String fields. Each
 * field starts as null and changes only through its setter, so consumers must handle null for any
 * field that was never set. Even counts such as acnum and dcnum are stored as text, so arithmetic
 * on them needs parsing first.
 */
package com.renrirex.chargeman.interfaces;

public interface ContentTopFragmentAction {
	public class ChongDianZhanData {

		/**
		 * 充电站名称
		 */
		private String chongdianzhanmingcheng = null;

		/**
		 * 充电站的地址
		 */
		private String chongdianzhandizhi = null;

		/**
		 * 当前位置与充电站之间的距离
		 */
		private String chongdianzhanjuli = null;

		/**
		 * 推荐名称
		 */
		private String tuijianmincheng = null;

		/**
		 * 推荐时间
		 */
		private String tuijianshijian = null;

		/**
		 * 当前充电站的充电桩数量
		 */
		private String chongdianzhuangshuliang = null;

		/**
		 * 当前充电站中交流充电桩数量
		 */
		private String acnum = null;

		/**
		 * 当前充电站中直流充电桩数量
		 */
		private String dcnum = null;

		/**
		 * 当前充电桩的费用
		 */
		private String chongdianzhuangfeiyong = null;

		/**
		 * 当前充电桩的车型
		 */

		private String chongdianzhuangchexing = null;
		/**
		 * 当前充电桩的位置
		 */

		private String chongdianzhuangweizhi = null;

		/**
		 * 当前充电桩的服务电话
		 */

		private String chongdianzhuangdianhua = null;

		public String getChongdianzhanmingcheng() {
			return chongdianzhanmingcheng;
		}

		public void setChongdianzhanmingcheng(String chongdianzhanmingcheng) {
			this.chongdianzhanmingcheng = chongdianzhanmingcheng;
		}

		public String getChongdianzhandizhi() {
			return chongdianzhandizhi;
		}

		public void setChongdianzhandizhi(String chongdianzhandizhi) {
			this.chongdianzhandizhi = chongdianzhandizhi;
		}

		public String getChongdianzhanjuli() {
			return chongdianzhanjuli;
		}

		public void setChongdianzhanjuli(String chongdianzhanjuli) {
			this.chongdianzhanjuli = chongdianzhanjuli;
		}

		public String getTuijianmincheng() {
			return tuijianmincheng;
		}

		public void setTuijianmincheng(String tuijianmincheng) {
			this.tuijianmincheng = tuijianmincheng;
		}

		public String getTuijianshijian() {
			return tuijianshijian;
		}

		public void setTuijianshijian(String tuijianshijian) {
			this.tuijianshijian = tuijianshijian;
		}

		/**
		 * Returns text rather than a number, or null if it was never set.
		 */
		public String getChongdianzhuangshuliang() {
			return chongdianzhuangshuliang;
		}

		public void setChongdianzhuangshuliang(String chongdianzhuangshuliang) {
			this.chongdianzhuangshuliang = chongdianzhuangshuliang;
		}

		/**
		 * Like dcnum and chongdianzhuangshuliang, this count is a String, so adding the AC and DC
		 * counts requires parsing both first.
		 */
		public String getAcnum() {
			return acnum;
		}

		public void setAcnum(String acnum) {
			this.acnum = acnum;
		}

		public String getDcnum() {
			return dcnum;
		}

		public void setDcnum(String dcnum) {
			this.dcnum = dcnum;
		}

		/**
		 * The fee is kept as an unparsed String, so any currency or unit text stays as supplied.
		 */
		public String getChongdianzhuangfeiyong() {
			return chongdianzhuangfeiyong;
		}

		public void setChongdianzhuangfeiyong(String chongdianzhuangfeiyong) {
			this.chongdianzhuangfeiyong = chongdianzhuangfeiyong;
		}

		public String getChongdianzhuangchexing() {
			return chongdianzhuangchexing;
		}

		public void setChongdianzhuangchexing(String chongdianzhuangchexing) {
			this.chongdianzhuangchexing = chongdianzhuangchexing;
		}

		public String getChongdianzhuangweizhi() {
			return chongdianzhuangweizhi;
		}

		public void setChongdianzhuangweizhi(String chongdianzhuangweizhi) {
			this.chongdianzhuangweizhi = chongdianzhuangweizhi;
		}

		public String getChongdianzhuangdianhua() {
			return chongdianzhuangdianhua;
		}

		public void setChongdianzhuangdianhua(String chongdianzhuangdianhua) {
			this.chongdianzhuangdianhua = chongdianzhuangdianhua;
		}

	}

	/**
	 * Receives the whole summary as one object instead of field by field.
	 */
	void setChongDianZhanData(ChongDianZhanData data);

	int getCurrentHeight();

	int getExpandedHeight();

	int getCollapsedHeight();

	/**
	 * isExpanded and isCollapsed are separate methods rather than one boolean, so an
	 * implementation is free to report neither.
	 */
	boolean isExpanded();

	boolean isCollapsed();

	void expand(boolean animated);

	void collapse(boolean animated);

}
