/*
 * Holds one stored translation row as strings: its _id, the source and target text, the two
 * language tags and the favourite flag. Each field is public and has a matching getter and setter.
 * HistoryActivity fills one Message per database row and passes its values on as intent extras.
 */
package com.brinerex.languagetranslator;

public class Message  {
	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String ID;

	public String getStrLang1() {
		return strLang1;
	}

	public void setStrLang1(String strLang1) {
		this.strLang1 = strLang1;
	}

	public String getStrLang2() {
		return strLang2;
	}

	public void setStrLang2(String strLang2) {
		this.strLang2= strLang2;
	}

	public String strLang1;

	public String strLang2;

	public String tagLang1;

	public String tagLang2;

	public String getTagLang1() {
		return tagLang1;
	}

	public void setTagLang1(String tagLang1) {
		this.tagLang1 = tagLang1;
	}

	public String getTagLang2() {
		return tagLang2;
	}

	public void setTagLang2(String tagLang2) {
		this.tagLang2 = tagLang2;
	}


	public String getFav() {
		return Fav;
	}

	public void setFav(String fav) {
		this.Fav = fav;
	}

	public String Fav;

}
