/*
 * Round-trips Types records through PackHelper and UnPackHelper: marshal writes fields in a fixed
 * order, and unmarshal into a fresh object must read them back in the same order, nested records
 * and lists included, while enum codes map back through valueOf.
 */
package nativemap.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TypesTest {

    /**
     * Derives every field from the three arguments so the assertions can predict them:
     * privilege(3, 0, "座驾") has needLevel 30, validType 0 and an icon URL ending in "座驾.png".
     */
    private static Types.SPrivilegeInfo privilege(long typeId, long subType, String name) {
        Types.SPrivilegeInfo info = new Types.SPrivilegeInfo();
        info.id = new Types.PrivilegeId();
        info.id.type_id = typeId;
        info.id.sub_type = subType;
        info.name = name;
        info.iconUrl = "http://cdn.example/" + name + ".png";
        info.needLevel = typeId * 10;
        info.extendContent = "";
        info.validType = subType;
        return info;
    }

    @Test
    public void levelDetailSurvivesMarshalAndUnmarshal() {
        Types.SUserLevelDetailInfo in = new Types.SUserLevelDetailInfo();
        in.uid = 10001;
        in.level = 3;
        in.nextLevel = 4;
        in.exp = 250;
        in.expNextLevel = 400;
        in.todayExp = 20;
        in.todayExpMax = 100;
        in.privilegeNum = 2;
        in.privilegeTotal = 9;
        in.growthRate = 150;
        // Names outside ASCII check that strings keep their characters across the round trip, and
        // the two lists differ in size, so a swapped or miscounted list fails.
        in.nowPrivileges = Arrays.asList(privilege(1, 2, "徽章"), privilege(3, 0, "座驾"));
        in.nextPrivileges = Collections.singletonList(privilege(5, 1, "光环"));

        PackHelper packer = new PackHelper();
        in.marshal(packer);
        Types.SUserLevelDetailInfo out = new Types.SUserLevelDetailInfo();
        out.unmarshal(new UnPackHelper(ByteBuffer.wrap(packer.toByteArray())));

        assertEquals(10001, out.uid);
        assertEquals(3, out.level);
        assertEquals(4, out.nextLevel);
        assertEquals(250, out.exp);
        assertEquals(400, out.expNextLevel);
        assertEquals(20, out.todayExp);
        assertEquals(100, out.todayExpMax);
        assertEquals(2, out.privilegeNum);
        assertEquals(9, out.privilegeTotal);
        assertEquals(150, out.growthRate);
        // Checking the second entry shows that each element is read from where the previous one
        // ended, not just that the first one is right.
        assertEquals(2, out.nowPrivileges.size());
        Types.SPrivilegeInfo second = out.nowPrivileges.get(1);
        assertEquals(3, second.id.type_id);
        assertEquals(0, second.id.sub_type);
        assertEquals("座驾", second.name);
        assertEquals("http://cdn.example/座驾.png", second.iconUrl);
        assertEquals(30, second.needLevel);
        assertEquals(1, out.nextPrivileges.size());
        assertEquals("光环", out.nextPrivileges.get(0).name);
        assertEquals(1, out.nextPrivileges.get(0).validType);
    }

    @Test
    public void missingNestedRecordReadsBackAsNull() {
        Types.SPrivilegeInfo in = privilege(1, 1, "a");
        // A null nested id must still marshal; it reads back as null, and the name and validType
        // written after it still come out right, so the reader stays aligned past the missing
        // record.
        in.id = null;
        PackHelper packer = new PackHelper();
        in.marshal(packer);
        Types.SPrivilegeInfo out = new Types.SPrivilegeInfo();
        out.unmarshal(new UnPackHelper(ByteBuffer.wrap(packer.toByteArray())));
        assertNull(out.id);
        assertEquals("a", out.name);
        assertEquals(1, out.validType);
    }

    @Test
    public void enumCodesMapBackToConstants() {
        assertEquals(Types.TSex.EMale, Types.TSex.valueOf(1));
        assertEquals(Types.TSex.EFemale, Types.TSex.valueOf(0));
        // A code with no constant, such as 7, maps to ENoDefine rather than to null or an
        // exception.
        assertEquals(Types.TSex.ENoDefine, Types.TSex.valueOf(7));
    }
}
