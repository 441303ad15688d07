package com.jx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules of the disease data reader, on the sample the stand-in server serves. */
public class HaDataFactoryTest {
	static final File SAMPLE = new File("stubs/server/files/data.vendor.example/ajzbb/ajzbb_data.bin");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File data;
	private HaDataFactory f;

	@Before
	public void open() throws Exception {
		data = new File(tmp.getRoot(), "ajzbb_data.bin");
		Files.copy(SAMPLE.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		f = HaDataFactory.openDataFactory(null, data.getPath());
		assertNotNull(f);
	}

	private ArrayList<String> names() {
		ArrayList<Integer> idx = new ArrayList<Integer>();
		f.getDirSubItemNameIndex(idx);
		ArrayList<String> names = new ArrayList<String>();
		for (int i : idx) {
			names.add(f.getDirItemName(i));
		}
		return names;
	}

	@Test
	public void treeLeadsFromSubjectsToDiseaseTexts() {
		assertTrue(f.setDirAddr(0));
		assertEquals(Arrays.asList("内科", "妇科", "儿科", "外科", "皮肤科", "五官科", "附录"), names());
		ArrayList<Byte> types = new ArrayList<Byte>();
		ArrayList<Integer> addrs = new ArrayList<Integer>();
		f.getDirSubItemType(types);
		f.getDirSubItemAddr(addrs);
		assertEquals(HaDataFactory.TYPE_DIR, (byte) types.get(0));

		assertTrue(f.setDirAddr(addrs.get(0)));
		assertEquals(Arrays.asList("呼吸系统", "头痛", "胃痛", "失眠"), names());
		types.clear();
		addrs.clear();
		f.getDirSubItemType(types);
		f.getDirSubItemAddr(addrs);
		assertEquals(Arrays.asList((byte) 0, (byte) 1, (byte) 1, (byte) 1), types);
		// a disease's address is its content index plus one
		assertTrue(f.getDirItemContent(addrs.get(1) - 1).startsWith("头痛\n【概述】"));
		assertTrue(f.getChuFangContent(addrs.get(1) - 1).startsWith("<b>0</b><x>百会</x>"));

		assertTrue(f.setDirAddr(addrs.get(0)));
		assertEquals(Arrays.asList("感冒", "咳嗽"), names());
		assertFalse(f.setDirAddr(99));
		assertFalse(f.setDirAddr(-1));
	}

	@Test
	public void sortedIndexFollowsPinyinAndKeepsTypes() {
		assertEquals(22, f.getDirItemSortNameCount());
		assertEquals("艾灸保健", f.getDirItemSortName(0));
		assertEquals("儿科", f.getDirItemSortName(1));
		assertEquals("月经不调", f.getDirItemSortName(21));
		assertEquals(HaDataFactory.TYPE_ITEM, f.getDirItemSortNameType(0));
		assertEquals(HaDataFactory.TYPE_DIR, f.getDirItemSortNameType(1));
		int diseases = 0;
		for (int i = 0; i < f.getDirItemSortNameCount(); i++) {
			if (f.getDirItemSortNameType(i) == HaDataFactory.TYPE_ITEM) {
				diseases++;
				String name = f.getDirItemSortName(i);
				assertTrue(name, f.getDirItemContent(f.getDirItemSortNameAddr(i) - 1).startsWith(name + "\n"));
			}
		}
		assertEquals(14, diseases);
	}

	@Test
	public void lookupsOfBodyPartsContentsAndExtras() {
		assertEquals(7, f.getBuWeiCount());
		assertEquals("头部", f.getBuWeiName(1));
		ArrayList<Integer> nameIdx = new ArrayList<Integer>();
		ArrayList<Integer> addrs = new ArrayList<Integer>();
		f.getBuWeiItemsNameIndex(1, nameIdx);
		f.getBuWeiItemsContentIndex(1, addrs);
		assertEquals("头痛", f.getDirItemName(nameIdx.get(0)));
		assertEquals("牙痛", f.getDirItemName(nameIdx.get(1)));
		assertTrue(f.getDirItemContent(addrs.get(1) - 1).startsWith("牙痛"));
		// the service reads contents until the first empty one
		assertEquals("", f.getDirItemContent(14));
		assertEquals("", f.getChuFangContent(-1));
		assertEquals("经典范例", f.getExtrTitle(0));
		assertTrue(f.getExtrContent(9).contains("关元"));
		assertEquals("", f.getExtrTitle(10));
	}

	@Test
	public void recentsAreNewestFirstWithoutRepeatsAndSurviveReopening() {
		for (int i = 1; i <= 25; i++) {
			f.externSaveOneRecent(i, "病" + i);
		}
		f.externSaveOneRecent(20, "病20");
		ArrayList<Integer> addrs = new ArrayList<Integer>();
		ArrayList<String> names = new ArrayList<String>();
		HaDataFactory.openDataFactory(null, data.getPath()).externGetRecents(addrs, names);
		assertEquals(HaDataFactory.MAX_RECENT, addrs.size());
		assertEquals(Arrays.asList(20, 25, 24), addrs.subList(0, 3));
		assertEquals("病25", names.get(1));
		assertEquals(6, (int) addrs.get(19));
	}

	@Test
	public void otherFilesAreRefused() throws Exception {
		File bad = tmp.newFile("bad.bin");
		Files.write(bad.toPath(), "@DIR\n内科/\n".getBytes(StandardCharsets.UTF_8));
		assertNull(HaDataFactory.openDataFactory(null, bad.getPath()));
		assertNull(HaDataFactory.openDataFactory(null, new File(tmp.getRoot(), "none.bin").getPath()));
		File dangling = tmp.newFile("dangling.bin");
		Files.write(dangling.toPath(), "#AJZBB 1\n@DIR\n内科/\n  无此病\n".getBytes(StandardCharsets.UTF_8));
		assertNull(HaDataFactory.openDataFactory(null, dangling.getPath()));
	}
}
