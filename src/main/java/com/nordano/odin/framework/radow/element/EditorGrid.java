/*
 * Editable grid that adds startEditing, which queues a call opening the editor at the given row
 * and column of the component found by id.
 */
package com.nordano.odin.framework.radow.element;

import com.nordano.odin.framework.radow.PageModel;

public class EditorGrid extends Grid {

    public EditorGrid(PageModel pm) {
        super(pm);
        super.setType(ElementType.EDITORGRID);
    }

    public void startEditing(int row,int col){
        String js = "odin.ext.getCmp('"+this.getId()+"').startEditing("+row+","+col+");";
        this.executeSG.addExecuteCode(js);
    }
}
