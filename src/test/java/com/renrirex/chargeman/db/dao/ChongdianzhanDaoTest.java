/*
 * Exercises ChongdianzhanDao on the Robolectric application context. Station rows are stored per
 * user and replaced in place by station seq, and stake rows map a stake seq to its station.
 * Lookups of unknown keys give null or an empty string. The one test writes in a fixed order, then
 * reads everything back.
 */
package com.renrirex.chargeman.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.renrirex.isv.chargeman.app.domain.QueryStackResultBean;
import com.renrirex.isv.chargeman.app.domain.QueryStationResultBean;

/** The station cache that the map, the station card and the order cards read. */
@RunWith(RobolectricTestRunner.class)
public class ChongdianzhanDaoTest {

	private static QueryStationResultBean station(String seq, String name, String updatetime) {
		QueryStationResultBean station = new QueryStationResultBean();
		station.setStationSeq(seq);
		station.setStrStationName(name);
		// Each station starts with needReservation 1 and fixed coordinates, so the later update
		// can be checked against them.
		station.setNeedReservation(1);
		station.setLatitude(31.2317);
		station.setLongitude(121.4752);
		station.setUpdatetime(updatetime);
		return station;
	}

	@Test
	public void upsertsPerUserAndMapsStakesToStations() {
		Context context = RuntimeEnvironment.getApplication();
		ChongdianzhanDao dao = new ChongdianzhanDao(context);
		String user = "13800000000";
		QueryStationResultBean a = station("12", "A站", "20150601120000");
		dao.insertData(user, Arrays.asList(a));
		// Another user gets the same seq with a later time; the reads below show it stays
		// separate.
		dao.insertData("13800000001", Arrays.asList(station("12", "A站", "20150601130000")));
		// The null and empty lists change nothing: the first user's row and time are still read
		// back afterwards.
		dao.insertData(user, null);
		dao.insertData(user, new ArrayList<QueryStationResultBean>());
		QueryStackResultBean stake = new QueryStackResultBean();
		stake.setStakeSeq("345");
		stake.setStationSeq(12);
		stake.setStrStakeName("3号");
		dao.insertzhuangData(Arrays.asList(stake));
		// The same stake twice still yields single lookups afterwards.
		dao.insertzhuangData(Arrays.asList(stake));

		// Stake 345 leads to station 12 and from there to its name.
		assertEquals("A站", dao.getChongdianzhanName("345"));
		assertNull(dao.getChongdianzhanId("999"));
		assertEquals("", dao.getChongdianzhanName("999"));
		assertEquals("", dao.getChongdianzhuangName("999"));
		// Gives this user's time, not the other user's later one.
		assertEquals("20150601120000", dao.queryUpdateTime(user, context));
		assertEquals("", dao.queryUpdateTime("13900000000", context));

		// the same station again is updated in place, for this user only
		a.setStrStationName("B站");
		a.setNeedReservation(0);
		dao.insertData(user, Arrays.asList(a));
		List<QueryStationResultBean> list = dao.getModeList(user, context);
		// A size of 1 shows the re-insert replaced row 12 rather than adding a second.
		assertEquals(1, list.size());
		assertEquals("12", list.get(0).getStationSeq());
		assertEquals("B站", list.get(0).getStrStationName());
		assertEquals(0, list.get(0).getNeedReservation());
		assertEquals(31.2317, list.get(0).getLatitude(), 0);
		assertEquals(121.4752, list.get(0).getLongitude(), 0);
		assertEquals("A站", dao.getModeList("13800000001", context).get(0).getStrStationName());
		assertEquals(0, dao.getModeList("13900000000", context).size());
	}
}
