/*
 * Checks that a ToolAdapter cell keeps its label empty until the PK service reports a game, and
 * then shows the tool's name. A FtsPKTemplateProto carrying a game status is serialized and handed
 * to the service dispatcher as data for the PKROOM app id. The same cell is then bound again.
 */
package com.duowan.makefriends.room.plugin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ToolAdapterTest {

    @Test
    public void thePkEndToolShowsOnlyOnceThePkServiceReportsAGame() {
        ToolAdapter adapter = new ToolAdapter(RuntimeEnvironment.getApplication());
        ArrayList<ToolAdapter.ToolData> tools = new ArrayList<>();
        // Tool 11 uses the room lock string and icon, and its label after the report is expected
        // to be that string's text.
        tools.add(new ToolAdapter.ToolData(11, R.string.room_lock, R.drawable.room_lock));
        adapter.setTools(tools);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View cell = adapter.getView(0, null, parent);
        // Before any game status arrives, the label is expected to be empty.
        assertEquals("", ((TextView) cell.findViewById(R.id.txt_tool)).getText().toString());

        FtsPkProto.FtsPKTemplateProto status = new FtsPkProto.FtsPKTemplateProto();
        status.gameStatus = new FtsPkProto.GameStatus();
        status.gameStatus.leftScore = 3;
        // Only the game status with a left score is set; that is enough for the report to count as
        // a game.
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.PKROOM.getAppId(), MessageNano.toByteArray(status));

        // Passing the earlier cell back in as convertView means the check also covers rebinding a
        // reused cell.
        cell = adapter.getView(0, cell, parent);
        assertEquals("上锁", ((TextView) cell.findViewById(R.id.txt_tool)).getText().toString());
    }
}
