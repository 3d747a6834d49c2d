/*
 * Collects ad statistic fields through a builder and flattens them into one pipe-delimited record.
 * Callers set fields on StatisticBuild.Builder and call build() to copy them into a
 * StatisticBuild. They then read getData() for the record, and getProtocol() and getFunId() for
 * the two routing values, which fall back to the same 73 and 2 that StatsHelper.sendStatistic
 * passes. Blank or null values become empty fields, so the field count depends only on whether the
 * two parameter arrays are set.
 */
package com.jalnotia.ads;

import android.content.Context;

import com.jalnotia.util.Prefs;

public class StatisticBuild {

	private String protocol;
	private String funId;
	private String resId;
	private String operateId;
	private String result;
	private String adStyle;
	private String adType;
	private String fbTitle;
	private String fbImage;
	private String fbClickUrl;
	private String aId;
	private String remarks;
	private String lockType;
	private String adPlacement;
	private String os;
	private String fbDes;
	private String fbAdType;
	private String fbCallToAction;
	private String adLoadTime;

	private String commerceStyle;

	/**
	 * Extra trailing fields appended after the 18 fixed ones in getData(); ignored whenever
	 * allParams is non-empty.
	 */
	private String[] customs;

	/**
	 * When non-empty, replaces every named field in getData(), so the record is exactly these
	 * values in order.
	 */
	private String[] allParams;

	/**
	 * Copies each builder field by reference; the two arrays are shared with the builder, so
	 * changing an array passed to setCustoms or setAllParams after build() also changes what
	 * getData() emits.
	 */
	public StatisticBuild(Builder builder) {
		protocol = builder.protocol;
		funId = builder.funId;
		resId = builder.resId;
		operateId = builder.operateId;
		result = builder.result;
		adStyle = builder.adStyle;
		adType = builder.adType;
		fbTitle = builder.fbTitle;
		fbImage = builder.fbImage;
		fbClickUrl = builder.fbClickUrl;
		aId = builder.aId;
		remarks = builder.remarks;
		lockType = builder.lockType;
		adPlacement = builder.adPlacement;
		os = builder.os;
		fbDes = builder.fbDes;
		fbAdType = builder.fbAdType;
		fbCallToAction = builder.fbCallToAction;
		adLoadTime = builder.adLoadTime;

		commerceStyle = builder.commerceStyle;

		customs = builder.customs;
		allParams = builder.allParams;
	}

	/**
	 * Setters return the builder for chaining and may be called in any order; for most of them a
	 * later call to the same setter overwrites the earlier value.
	 */
	public static class Builder {

		String protocol;
		String funId;
		String resId;
		String operateId;
		String result;
		String adStyle;
		String adType;
		String fbTitle;
		String fbImage;
		String fbClickUrl;
		String aId;
		String remarks;
		String lockType;
		String adPlacement;
		String os;
		String fbDes;
		String fbAdType;
		String fbCallToAction;
		String adLoadTime;

		String commerceStyle;

		String[] allParams;
		String[] customs;

		public Builder() {
		}

		public StatisticBuild build() {
			return new StatisticBuild(this);
		}

		public Builder setAdLoadTime(String adLoadTime) {
			this.adLoadTime = adLoadTime;
			return this;
		}

		public Builder setAdPlacement(String adPlacement) {
			this.adPlacement = adPlacement;
			return this;
		}

		public Builder setAdStyle(String adStyle) {
			this.adStyle = adStyle;
			return this;
		}

		/**
		 * Type codes "1" to "5" are kept as given; any other non-blank value is
		 * used as a key to read the stored type code.
		 */
		public Builder setAdType(String adType, Context context) {
			if ("1".equals(adType) || "2".equals(adType) || "3".equals(adType) || "4".equals(adType) || "5".equals(adType)) {
				this.adType = adType;
			} else {
				// With no context or a blank key the field is left as it was, null if never set,
				// which getData() emits as an empty field.
				if (context != null) {
					if (!"".equals(emptyIfBlank(adType))) {
						// A key with nothing stored yields the default "0"; for example
						// setAdType("someKey", ctx) stores whatever code was saved under someKey,
						// or "0".
						this.adType = (String) Prefs.get(context.getApplicationContext(), adType, "0");
					}
				}
			}
			return this;
		}

		/**
		 * Calling with no arguments stores an empty array, which getData() treats the same as
		 * null.
		 */
		public Builder setAllParams(String... allParams) {
			this.allParams = allParams;
			return this;
		}

		public Builder setCommerceStyle(String commerceStyle) {
			this.commerceStyle = commerceStyle;
			return this;
		}

		public Builder setCustoms(String... customs) {
			this.customs = customs;
			return this;
		}

		public Builder setFbAdType(String fbAdType) {
			this.fbAdType = fbAdType;
			return this;
		}

		public Builder setFbCallToAction(String fbCallToAction) {
			this.fbCallToAction = fbCallToAction;
			return this;
		}

		public Builder setFbClickUrl(String fbClickUrl) {
			this.fbClickUrl = fbClickUrl;
			return this;
		}

		public Builder setFbDes(String fbDes) {
			this.fbDes = fbDes;
			return this;
		}

		public Builder setFbImage(String fbImage) {
			this.fbImage = fbImage;
			return this;
		}

		public Builder setFbTitle(String fbTitle) {
			if (!"".equals(emptyIfBlank(fbTitle))) {
				// A pipe inside the title would split it into extra fields in getData(), so each
				// one becomes '*', e.g. "A|B" is stored as "A*B"; blank or null titles are stored
				// unchanged.
				fbTitle = fbTitle.replace("|", "*");
			}
			this.fbTitle = fbTitle;
			return this;
		}

		public Builder setFunId(String funId) {
			this.funId = funId;
			return this;
		}

		public Builder setLockType(String lockType) {
			this.lockType = lockType;
			return this;
		}

		public Builder setOperateId(String operateId) {
			this.operateId = operateId;
			return this;
		}

		public Builder setOs(String os) {
			this.os = os;
			return this;
		}

		public Builder setProtocol(String protocol) {
			this.protocol = protocol;
			return this;
		}

		public Builder setRemarks(String remarks) {
			this.remarks = remarks;
			return this;
		}

		public Builder setResId(String resId) {
			this.resId = resId;
			return this;
		}

		public Builder setResult(String result) {
			this.result = result;
			return this;
		}

		public Builder setaId(String aId) {
			this.aId = aId;
			return this;
		}
	}

	/**
	 * Each value is followed by '|', including the last, and blank or null values become empty
	 * fields; e.g. with only resId "7" set, the result is "7" followed by 18 pipes.
	 */
	public String getData() {
		StringBuffer buffer = new StringBuffer();
		if (allParams != null && allParams.length > 0) {
			for (String str : allParams) {
				buffer.append(emptyIfBlank(str)).append("|");
			}
		} else {
			buffer.append(emptyIfBlank(resId)).append("|");
			buffer.append(emptyIfBlank(operateId)).append("|");
			buffer.append(emptyIfBlank(result)).append("|");
			buffer.append(emptyIfBlank(adStyle)).append("|");
			buffer.append(emptyIfBlank(adType)).append("|");
			buffer.append(emptyIfBlank(fbTitle)).append("|");
			buffer.append(emptyIfBlank(fbImage)).append("|");
			buffer.append(emptyIfBlank(fbClickUrl)).append("|");
			buffer.append(emptyIfBlank(aId)).append("|");
			buffer.append(emptyIfBlank(remarks)).append("|");
			buffer.append(emptyIfBlank(lockType)).append("|");
			buffer.append(emptyIfBlank(adPlacement)).append("|");
			buffer.append(emptyIfBlank(os)).append("|");
			buffer.append(emptyIfBlank(fbDes)).append("|");
			buffer.append(emptyIfBlank(fbAdType)).append("|");
			buffer.append(emptyIfBlank(fbCallToAction)).append("|");
			buffer.append(emptyIfBlank(adLoadTime)).append("|");
			buffer.append(emptyIfBlank(commerceStyle)).append("|");

			// Custom values go after commerceStyle, so they start at the 19th field.
			if (customs != null && customs.length > 0) {
				for (String str : customs) {
					buffer.append(emptyIfBlank(str)).append("|");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * A blank or null funId falls back to "2"; any other value is returned untrimmed.
	 */
	public String getFunId() {
		if (emptyIfBlank(funId).equals("")) {
			return "2";
		} else {
			return funId;
		}

	}

	/**
	 * A blank or null protocol falls back to "73"; any other value is returned untrimmed.
	 */
	public String getProtocol() {
		if (emptyIfBlank(protocol).equals("")) {
			return "73";
		} else {
			return protocol;
		}

	}

	/**
	 * Whitespace-only input also maps to "", but a non-blank value is returned as is with its
	 * surrounding spaces kept, e.g. " x " stays " x ".
	 */
	static String emptyIfBlank(String s) {
		if (s == null || s.trim().length() == 0) {
			return "";
		}
		return s;
	}

}
