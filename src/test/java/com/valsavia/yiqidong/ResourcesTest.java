/*
 * Checks every field of every nested R type except styleable against the packaged resources. A
 * field whose id resolves must name the same type and entry, and the lookup by that name must give
 * the same id. A field whose id is unknown passes only if its name is unknown too. The test also
 * checks one string and that at least one field matched.
 */
package com.valsavia.yiqidong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Guards the build pipeline: the hand-written R.java and the resource apk that aapt makes agree. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyDefinedEntryOfRJavaNamesTheSameResourceInTheApk() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pkg = "com.valsavia.yiqidong";
		int defined = 0;
		for (Class<?> type : R.class.getClasses()) {
			String typeName = type.getSimpleName();
			if (typeName.equals("styleable")) {
				continue;
			}
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				String name;
				try {
					name = res.getResourceName(id);
				} catch (Resources.NotFoundException notInRes) {
					assertEquals(typeName + "/" + field.getName(), 0,
							res.getIdentifier(field.getName(), typeName, pkg));
					continue;
				}
				assertEquals(pkg + ":" + typeName + "/" + field.getName(),
						pkg + name.substring(name.indexOf(':')).replace('.', '_'));
				assertEquals(name, id, res.getIdentifier(name, null, null));
				defined++;
			}
		}
		assertEquals("一起动", res.getString(R.string.app_name));
		assertTrue(defined > 0);
	}
}
