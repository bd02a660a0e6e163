package com.nordano.odin.framework.radow;

import com.nordano.odin.framework.radow.element.Button;
import com.nordano.odin.framework.radow.element.CheckBox;
import com.nordano.odin.framework.radow.element.Combo;
import com.nordano.odin.framework.radow.element.Date;
import com.nordano.odin.framework.radow.element.EditorGrid;
import com.nordano.odin.framework.radow.element.ElementType;
import com.nordano.odin.framework.radow.element.Grid;
import com.nordano.odin.framework.radow.element.Hidden;
import com.nordano.odin.framework.radow.element.Number;
import com.nordano.odin.framework.radow.element.PageElement;
import com.nordano.odin.framework.radow.element.Radio;
import com.nordano.odin.framework.radow.element.Tab;
import com.nordano.odin.framework.radow.element.Text;
import com.nordano.odin.framework.radow.element.TextWithIcon;
import com.nordano.odin.framework.radow.element.Textarea;
import com.nordano.odin.framework.radow.element.Unknown;
import com.nordano.odin.framework.radow.element.WebPage;

/**
 * 页面元素工厂：按页面传来的元素类型(ElementType)创建对应的PageElement
 */
public class PageElementFactory {

	private PageElementFactory() {
	}

	/**
	 * @param type 元素类型，见ElementType；未知类型按普通元素(Unknown)处理
	 * @param pm 所属页面模型
	 */
	public static PageElement getInstance(String type, PageModel pm) {
		if (ElementType.BUTTON.equals(type)) {
			return new Button(pm);
		} else if (ElementType.TEXT.equals(type)) {
			return new Text(pm);
		} else if (ElementType.TEXTWITHICON.equals(type)) {
			return new TextWithIcon(pm);
		} else if (ElementType.TEXTAREA.equals(type)) {
			return new Textarea(pm);
		} else if (ElementType.SELECT.equals(type) || ElementType.LOVCOMBO.equals(type)) {
			return new Combo(pm);
		} else if (ElementType.DATE.equals(type)) {
			return new Date(pm);
		} else if (ElementType.NUMBER.equals(type)) {
			return new Number(pm);
		} else if (ElementType.GRID.equals(type)) {
			return new Grid(pm);
		} else if (ElementType.EDITORGRID.equals(type)) {
			return new EditorGrid(pm);
		} else if (ElementType.HIDDEN.equals(type)) {
			return new Hidden(pm);
		} else if (ElementType.RADIO.equals(type)) {
			return new Radio(pm);
		} else if (ElementType.CHECKBOX.equals(type)) {
			return new CheckBox(pm);
		} else if (ElementType.TAB.equals(type)) {
			return new Tab(pm);
		} else if (ElementType.WEBPAGE.equals(type)) {
			return new WebPage(pm);
		}
		return new Unknown(pm);
	}
}
