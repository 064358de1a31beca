/*
 * Holds a major.minor.patch version as optional strings, renders them joined by dots, and compares
 * them field by field.
 */
package io.anyline2.legacy;

import java.util.Objects;
import java.util.StringJoiner;

public class Version {

	/**
	 * Passing -1 for every part leaves all three fields null.
	 */
	public static Version EMPTY = new Version(-1, -1, -1);

	private String major;
	private String minor;
	private String patch;

	public Version(Integer major) {
		this(major, null, null);
	}

	public Version(Integer major, Integer minor) {
		this(major, minor, null);
	}

	public Version(Integer major, Integer minor, Integer patch) {
		// A null or negative number leaves its part unset, while zero is kept; e.g. (1, 0, -5)
		// stores major "1", minor "0" and no patch.
		if (major != null && major > -1) {
			this.major = String.valueOf(major);
		}

		if (minor != null && minor > -1) {
			this.minor = String.valueOf(minor);
		}

		if (patch != null && patch > -1) {
			this.patch = String.valueOf(patch);
		}
	}

	public String getMajor() {
		return major;
	}

	public String getMinor() {
		return minor;
	}

	public String getPatch() {
		return patch;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setMinor(String minor) {
		this.minor = minor;
	}

	public void setPatch(String patch) {
		this.patch = patch;
	}

	@Override
	public String toString() {
		StringJoiner joiner = new StringJoiner(".");
		// Each part prints only when all earlier parts are present, so a version with no major
		// prints no parts at all, and 1, null, 3 prints "1".
		if (major != null && !major.isEmpty()) {
			joiner.add(major);

			if (minor != null && !minor.isEmpty()) {
				joiner.add(minor);

				if (patch != null && !patch.isEmpty()) {
					joiner.add(patch);
				}
			}
		}

		return joiner.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Classes are compared exactly, so a subclass instance never equals a plain Version.
		if (o == null || getClass() != o.getClass()) return false;
		Version version = (Version) o;
		return Objects.equals(major, version.major)
			&& Objects.equals(minor, version.minor)
			&& Objects.equals(patch, version.patch);
	}

	@Override
	public int hashCode() {
		return Objects.hash(major, minor, patch);
	}
}
