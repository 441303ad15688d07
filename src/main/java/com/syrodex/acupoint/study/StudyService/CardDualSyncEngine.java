/*
 * Syncs study cards with the server through the shared dual sync engine. pull asks the server for
 * cards by a max version number and stores whatever cards the response carries. push sends the
 * locally changed cards for a version, then sends separate requests for the using deck's
 * configuration, the study achievement and the special-review achievement. Each path out of push
 * that the code reaches sends the push-card-finished broadcast.
 */
package com.syrodex.acupoint.study.StudyService;

import android.content.Context;
import android.content.Intent;

import com.syrodex.acupoint.job.DualSyncEngine;
import com.syrodex.acupoint.service.ICardService;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.DeckConfiguration;
import com.syrodex.acupoint.study.beans.Version;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class CardDualSyncEngine extends DualSyncEngine{

	public CardDualSyncEngine(Context context) {
		super(context, "card");
	}

	@Override
	public boolean pull(int maxVersion) {
		Call<RestResponse<Card[]>> call = RetrofitManager.getRetrofit()
				.create(ICardService.class).pull(maxVersion);
		Response<RestResponse<Card[]>> response = null;
		// success turns false on an HTTP failure, a nonzero error code in the body, or an
		// exception, but it does not decide whether cards get saved.
		boolean success = true;
		try {
			response = call.execute();
			if (response.isSuccessful()) {
				if (response.body().getError() == 0) {
					Log.i("load cards successfully");
				} else {
					success = false;
				}
			} else {
				success = false;
			}
		} catch (Exception e) {
			success = false;
			Log.e("failed to load card " + e.getMessage(), e);
		}

		Card[] cards = null;
		// Cards are saved whenever the body carries data, even if its error code was nonzero;
		// after an exception the response stays null and nothing is saved.
		if (response != null && response.body() != null) {
			cards = response.body().getData();
		}

		if (cards != null) {
			CardsDao cardDao = new CardsDao(mContext);
			ArrayList<Card> list = new ArrayList<Card>(Arrays.asList(cards));
			cardDao.insertBySql(list, true);
		}

		return success;
	}

	@Override
	public boolean push(int version) {
		String token = MyApp.token;
		if (token == null || token.isEmpty()) {
			Log.w("no token found when try to sync card, abort.");
			// The finished broadcast also goes out on this early return, so listeners hear about
			// it even when nothing was pushed.
			notifyPushCardFinished();
			 return false;
		}
		Log.i("begin push cards of user(" + MyApp.sUserInfo.mUsername 
				+ " :) for version: " + version);
		ArrayList<Card> cards = null;
		try {
			CardsDao cardDAO = new CardsDao(mContext);
			cards = cardDAO.getCardsByVersion(version);
			Log.i("got " + cards.size() + " cards to sync.");
			// An empty change set counts as success and skips every upload, including the deck
			// configuration and both achievements.
			if (cards.size() == 0) {
				Log.i("no more cards to sync. just return");
				notifyPushCardFinished();
				return true;
			}
		} catch (Exception e) {
			Log.e("failed to load cards:" + e.getMessage(), e);
			notifyPushCardFinished();
			return false;
		}
		boolean success = true;

		Log.i("begin upload "
				+ cards.size()
				+ " cards to server for user: "
				+ MyApp.sUserInfo.mUsername);
		int latestVersion;
		try {
			ICardService cardService = RetrofitManager.getRetrofit().create(
					ICardService.class);
			VersionBL verB = new VersionBL(mContext);
			Version lastVersion = verB.getLastVersion(
					MyApp.getUserInfo().mUsername, "card");
			// The last stored version for this user and "card" is sent with the cards, e.g. a
			// stored "12" sends 12, and with no record it is 0; a non-numeric value throws and is
			// caught below as an upload failure.
			latestVersion = 0;
			if (lastVersion != null) {
				latestVersion = Integer.parseInt(lastVersion.getVersion());
			}
			Card[] data = cards.toArray(new Card[cards.size()]);
			Call<?> call = cardService.push(latestVersion, data);
			Response<?> response = call.execute();

			if (response.isSuccessful()) {
				@SuppressWarnings("unchecked")
				RestResponse<String> rs = (RestResponse<String>) response
						.body();
				if (rs.getError() == 0) {
					Log.i("upload cards to server successfully.");
				} else {
					Log.w("server went wrong: " + rs.getError() + " "
							+ rs.getMsg());
					success = false;
				}
			} else {
				Log.w("upload failed." + response.code()
						+ ":\n " + response.errorBody().string());
				success = false;
			}

		} catch (IOException e) {
			Log.e("failed to upload cards to server:" + e.getMessage(), e);
			success = false;
		} catch (Exception ex) {
			Log.e("failed to upload cards to server: " + ex.getMessage(), ex);
			success = false;
		}
		Log.i("end upload cards: " + success);

		Log.i("begin upload using deck configuration to server for user : "
				+ MyApp.sUserInfo.mUsername);
		// The deck configuration result is only logged and never reaches the return value.
		boolean success_conf = true;
		NoteService nService = RetrofitManager.getRetrofit().create(
				NoteService.class);
		try {
			DeckDao deckDao = new DeckDao(mContext);
			int usingID = deckDao.getUsingDeckID();
			DeckConfiguration deckConf = deckDao.getDeckConfig(usingID);
			 
			// With no configuration for the using deck, push returns false here and the two
			// achievement uploads are skipped.
			if (deckConf == null){
				notifyPushCardFinished();
				return false;
			}
			Call<?> call = nService.saveDeckConfiguration(usingID, deckConf);
			Response<?> response = call.execute();
			
			if (response.isSuccessful()) {
			} else {
				Log.w("upload failed." + response.code()
						+ ":\n " + response.errorBody().string());
				success_conf = false;
			}
		} catch (IOException e) {
			Log.e("failed to upload deck configuration to server:" + e.getMessage(), e);
			success_conf = false;
		}
		Log.i("end upload using deck configuration : " + success_conf);
	
		Log.i("begin upload user study achievement to server for user : " + MyApp.sUserInfo.mUsername);
		// success is reset here; the card upload result is kept in success_cards and combined
		// with the last upload into the returned value.
		boolean success_cards = success;
		success = true;
		// The study day count and card study count are read from stored config and sent with the
		// username.
		int num = ConfigUtil.getStudyDays(mContext);
		int times = ConfigUtil.getCardStudyTimes(mContext);
		try {
			Call<?> call = nService.saveStudyAchieve(MyApp.sUserInfo.mUsername, num, times);
			
			Response<?> reponse = call.execute();
			
			if (reponse.isSuccessful()) {

			} else {
				Log.w("upload failed." + reponse.code()
						+ ":\n " + reponse.errorBody().string());
				success = false;
			}
		} catch (IOException e) {
			Log.e("failed to upload deck configuration to server:" + e.getMessage(), e);
			success = false;
		}
		Log.i("end upload user study achievement : " + success);

		Log.i("begin upload user special review achievement to server for user : " + MyApp.sUserInfo.mUsername);
		// Resetting success again leaves the study-achievement result only in the log; the
		// returned value uses the special-review result instead.
		success = true;
		num = ConfigUtil.getReviewNum(mContext);
		int percent = ConfigUtil.getReviewPercent(mContext);
		try {
			Call<?> call = nService.saveReviewAchieve(MyApp.sUserInfo.mUsername, num, percent);
			
			Response<?> reponse = call.execute();
			
			if (reponse.isSuccessful()) {

			} else {
				Log.w("upload failed." + reponse.code()
						+ ":\n " + reponse.errorBody().string());
				success = false;
			}
		} catch (IOException e) {
			Log.e("failed to upload deck configuration to server:" + e.getMessage(), e);
			success = false;
		}
		Log.i("end upload user special review achievement : " + success);
		notifyPushCardFinished();
		// True only when both the card upload and the special-review upload succeeded, e.g. cards
		// ok, deck config failed, review ok gives true.
		return success_cards && success;
	}

	/**
	 * Sends an implicit broadcast with only this action string and no extras.
	 */
	private void notifyPushCardFinished(){
		Intent intent = new Intent(
				"welnenix.action.study_push_card_finished");
		mContext.sendBroadcast(intent);
	}
}
