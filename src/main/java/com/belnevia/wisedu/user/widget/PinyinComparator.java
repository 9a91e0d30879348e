/*
 * Orders SchoolItemBean entries by their letters value: "#" sorts first, "@" sorts last, and all
 * other values use String natural order.
 */
package com.belnevia.wisedu.user.widget;

import com.belnevia.wisedu.user.bean.SchoolItemBean;

import java.util.Comparator;

/** 
 * 比較字母順序
 */

public class PinyinComparator implements Comparator<SchoolItemBean> {


	@Override
	public int compare(SchoolItemBean o1, SchoolItemBean o2) {
		// Checked first so that two "@" or two "#" values compare as 0 instead of falling into the
		// branches below.
		if(o1.getLetters().equals(o2.getLetters())){
			return 0;
		}else if(o1.getLetters().equals("@")|| o2.getLetters().equals("#")){
			return 1;
		}else if(o1.getLetters().equals("#")|| o2.getLetters().equals("@")){
			return -1;
		}else{
			return o1.getLetters().compareTo(o2.getLetters());
		}
	}

}
