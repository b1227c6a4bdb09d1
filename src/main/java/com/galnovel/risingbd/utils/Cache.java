/*
 * Fetches news and categories from the remote API through Retrofit, stores them through the shared
 * DatabaseHelper, and passes lists to whichever listener interfaces have been set. getNewsList
 * picks its source: when online and not asked for offline data it calls the API, and the callback
 * parses the JSON array, deletes the cached rows of the list when offset is 0, stores the new rows
 * and notifies listeners. Otherwise it reads the same lists back from the database. getSingleNews
 * follows the same online or offline split for one article. Listeners must be set before the calls
 * whose results they receive, because several branches call newsListInterface or
 * singleNewsInterface without checking for null.
 */
package com.galnovel.risingbd.utils;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galnovel.risingbd.Constants;
import com.galnovel.risingbd.Interfaces.ApiInterface;
import com.galnovel.risingbd.Interfaces.CategoryCacheInterFace;
import com.galnovel.risingbd.Interfaces.HomeNewsListInterface;
import com.galnovel.risingbd.Interfaces.NewsListInterface;
import com.galnovel.risingbd.Interfaces.SingleNewsInterface;
import com.galnovel.risingbd.model.Category;
import com.galnovel.risingbd.model.CategoryBundle;
import com.galnovel.risingbd.model.News;
import com.galnovel.risingbd.sqlite.DatabaseHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Cache {
	ApiInterface apiInterface;
	RestAdapter restAdapter;
	Activity activity;
	DatabaseHelper dbHelper;
	NewsListInterface newsListInterface;
	SingleNewsInterface singleNewsInterface;
	CategoryCacheInterFace categoryCacheInterFace;
	HomeNewsListInterface homeNewsListInterface;
	
	/**
	 * Each Cache builds its own REST client, but every instance shares the single DatabaseHelper.
	 */
	public Cache(Activity activity) {
		this.activity=activity;
		restAdapter=new RestAdapter.Builder().setEndpoint("http://api.newsfeed.example/index.php").build();
		apiInterface=restAdapter.create(ApiInterface.class);
		dbHelper=DatabaseHelper.getDbInstance(activity);
	}
	public void setNewsListInterface(NewsListInterface newsListInterface){
		this.newsListInterface=newsListInterface;
	}
	public void setSingleNewsInterface(SingleNewsInterface singleNewsInterface){
		this.singleNewsInterface=singleNewsInterface;
	}
	public void setCategoryCacheInterFace(CategoryCacheInterFace categoryCacheInterFace){this.categoryCacheInterFace=categoryCacheInterFace;}
	public void setHomeNewsListInterface (HomeNewsListInterface homeNewsListInterface){this.homeNewsListInterface=homeNewsListInterface;}
	
	/**
	 * An offset of 0 first clears the cached rows of the same list, so a fresh first page replaces
	 * old data; later offsets append. With loadOffline true and no network, only the first offline
	 * branch below runs for a home list.
	 */
	public void getNewsList(final String type, final boolean isHome, final int offset, final String cat_id, boolean loadOffline) {
		boolean flag = Utils.isOnline(activity);
		// When online with loadOffline true and isHome false, neither this branch nor the offline
		// blocks below run, so no listener is called.
		if (flag && !loadOffline) {
			Map<String, String> queries=new HashMap<String, String>();

			// home=true takes precedence, so cat_id is not sent for a home request.
			if (isHome) {
				queries.put("home", "true");
			} else if (cat_id != null) {
				queries.put("cat_id", cat_id);
			}

			queries.put("lang",Constants.lang);

			if (type!=null&&!type.equals("home")) {
				queries.put("type", type);
			}
			// The "limit" parameter carries the offset itself: offset 20 sends limit=20, not a
			// page size.
			queries.put("limit", ""+offset);
			apiInterface.getNews(queries, new Callback<Response>() {
				@Override
				public void success(Response response, Response arg1) {
					// The array is null when the body is not a JSON array, and every branch below
					// checks for that before reading it.
					JSONArray jsonArray=getJsonArrayFromResponse(response);
					if (isHome){
						ArrayList<News> specialNews = null;
						ArrayList<CategoryBundle> bundles=null;
						// A null type means the whole home screen: each element of the array is a
						// section with a "type" and a "data" field, and each section is handled by
						// its type.
						if (type==null) {
							for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
								try {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									String newsType=jsonObject.getString("type");
									if (newsType.equals("categories")){
										ArrayList<Category> categories = getCategoriesFromJson(jsonObject.getJSONArray("data"));

										// The category list is replaced only on the first page;
										// later offsets add rows on top of what is stored.
										if (offset == 0)
											dbHelper.deleteCats(Constants.lang);

										insertCatListinDB(categories);
										if (categoryCacheInterFace != null) {
											categoryCacheInterFace.onGetCategoryList(categories);
										}
									}else if(newsType.contains("cat_news")){
										JSONArray catArray = jsonObject.getJSONArray("data");
										ArrayList<CategoryBundle> catBundles=new ArrayList<>();
										String catIdStr;
										for (int j = 0; j < catArray.length(); j++) {
											jsonObject=catArray.getJSONObject(j);
											catIdStr = jsonObject.getString("cat_id");
											if (offset == 0)
												dbHelper.deleteNewsbyCat(Constants.lang, catIdStr);
											ArrayList<News> newsList=getNewsListFromJson(jsonObject.getJSONArray("news"));
											insertNewsListinDB(newsList, "latest", ""+catIdStr);
											// The name comes from the database, so the
											// "categories" section must appear earlier in the
											// response, or the categories must already be stored,
											// or getCatById returns null.
											catBundles.add(new CategoryBundle(dbHelper.getCatById(catIdStr).getName(), newsList));
										}
										bundles=catBundles;
									}else{
										ArrayList<News> newsList = getNewsListFromJson(jsonObject.getJSONArray("data"));
										if (offset == 0)
											dbHelper.deleteNews(newsType, "home", Constants.lang);
										insertNewsListinDB(newsList, jsonObject.getString("type"), "home");
										// specialNews is read back from the store, so it follows
										// getNewsList's order and 10-row page, not the order of
										// the response.
										specialNews=dbHelper.getNewsList(newsType, "home", Constants.lang, 0);
										if (newsListInterface != null) {
											newsListInterface.onGetNewsList(dbHelper.getNewsList(newsType, "home", Constants.lang, 0),"latest");
										}
									}
									// Inside the loop, this check fires once both specialNews and
									// bundles are set, and again for each later section.
									if (homeNewsListInterface!=null&&specialNews!=null&&bundles!=null) {
										homeNewsListInterface.onGetNewsList(specialNews, bundles);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}else {
							if (jsonArray != null) {
                                try {
									// For type "home", only the first section whose type is "home"
									// is used, and the break skips the rest.
									if (type.equals("home")){
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject jsonObject=jsonArray.getJSONObject(i);
											String newsType = jsonObject.getString("type");
											if (newsType.equals("home")){
												if (offset == 0)
													dbHelper.deleteNews(type, "home", Constants.lang);
												ArrayList<News> newsList = getNewsListFromJson(jsonObject.getJSONArray("data"));
												insertNewsListinDB(newsList, type, "home");

												if (newsListInterface != null) {
													newsListInterface.onGetNewsList(newsList, type);
												}
												break;
											}
										}

									}else {
										// For any other type, only the first element of the
										// response array is read.
										JSONObject jsonObject = jsonArray.getJSONObject(0);
										ArrayList<News> newsList = getNewsListFromJson(jsonObject.getJSONArray("data"));
										if (offset == 0)
											dbHelper.deleteNews(type, "home", Constants.lang);
										insertNewsListinDB(newsList, type, "home");
										// For an empty "today" response the adapter's item count
										// picks the fallback: 1 shows cached "latest" home rows,
										// 11 shows cached "home" rows, and any other count shows
										// nothing.
										if (type.equalsIgnoreCase("today")) {
											if (newsList.size() > 0) {
												newsListInterface.onGetNewsList(newsList, type);
											} else if (newsListInterface.getRecyclerView().getAdapter().getItemCount() == 1) {
												ArrayList<News> localnews = dbHelper.getNewsList("latest", "home", Constants.lang, 0);
												newsListInterface.onGetNewsList(localnews, type);
											} else if (newsListInterface.getRecyclerView().getAdapter().getItemCount() == 11) {
												ArrayList<News> localnews = dbHelper.getNewsList("home", "home", Constants.lang, 0);
												newsListInterface.onGetNewsList(localnews, type);
											} 
										} else if (type.equalsIgnoreCase("popular")) {
											if (newsList.size() > 0) {
												newsListInterface.onGetNewsList(newsList, type);
											} else if (newsListInterface.getRecyclerView().getAdapter().getItemCount() == 1) {
												ArrayList<News> localnews = dbHelper.getNewsList("home", "home", Constants.lang, 0);
												newsListInterface.onGetNewsList(localnews, type);
											} else if (newsListInterface.getRecyclerView().getAdapter().getItemCount() == 11) {
												ArrayList<News> localnews = dbHelper.getNewsList("latest", "home", Constants.lang, 0);
												newsListInterface.onGetNewsList(localnews, type);
											} 
										} else {
											newsListInterface.onGetNewsList(newsList, type);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					} else if (cat_id != null) {
						if (jsonArray != null) {
							try {
								JSONObject jsonObject = jsonArray.getJSONObject(0);
								ArrayList<News> newsList = getNewsListFromJson(jsonObject.getJSONArray("data"));

								if (offset == 0)
									dbHelper.deleteNews(type, cat_id, Constants.lang);
								insertNewsListinDB(newsList, type, cat_id);

								newsListInterface.onGetNewsList(newsList, type);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}

				// A network error calls no listener, so the caller receives neither fresh nor
				// cached data.
				@Override
				public void failure(RetrofitError error) {

				}
			});

		
		} else if (loadOffline && isHome){
			if (newsListInterface != null) {
				ArrayList<News> localnews = dbHelper.getNewsList(type, "home", Constants.lang, 0);
				newsListInterface.onGetNewsList(localnews,"latest");
			}

			if (categoryCacheInterFace != null) {
				categoryCacheInterFace.onGetCategoryList(dbHelper.getCategoryList(Constants.lang));
			}
			if (homeNewsListInterface!=null){
				ArrayList<CategoryBundle> bundles=new ArrayList<>();
				ArrayList<Category> categories = dbHelper.getCategoryList(Constants.lang);
				CategoryBundle bundle;
				// the first two entries are the fixed placeholders added by getCategoryList
				for (int i = 2; i < categories.size(); i++) {
					// Each bundle holds the first 10 stored "latest" rows of its category, in
					// news_id descending order.
					ArrayList<News> newses = dbHelper.getNewsList("latest", categories.get(i).getId(), Constants.lang, 0);
					bundle = new CategoryBundle(categories.get(i).getName(), newses);
					bundles.add(bundle);
				}
				homeNewsListInterface.onGetNewsList(dbHelper.getNewsList(type, "home", Constants.lang, 0),bundles);
			}
		}







		// Runs when there is no network, unless the home branch above has already answered. A null
		// type reads the home list, and isHome reads cat_id "home".
		if (!Utils.isOnline(activity) && !(loadOffline && isHome)) {
			// home holds the category key for the lookup, and tpe holds the list type, with null
			// becoming "home".
			String home = cat_id;
			String tpe = type;
			if (isHome) {
				home = "home";
			}

			if (tpe == null) {
				tpe = "home";
			}

			if (newsListInterface != null) {
				// Unlike the home branch above, this read passes offset, so scrolling through
				// pages still works offline.
				ArrayList<News> localnews = dbHelper.getNewsList(tpe, home, Constants.lang, offset);
				newsListInterface.onGetNewsList(localnews,tpe);
			}

			if (categoryCacheInterFace != null) {
				categoryCacheInterFace.onGetCategoryList(dbHelper.getCategoryList(Constants.lang));
			}
			if (homeNewsListInterface!=null){
				ArrayList<CategoryBundle> bundles=new ArrayList<>();
				ArrayList<Category> categories = dbHelper.getCategoryList(Constants.lang);
				CategoryBundle bundle;

				if (categories != null) {
					// the first two entries are the fixed placeholders added by getCategoryList
					for (int i = 2; i < categories.size(); i++) {
						ArrayList<News> newses = dbHelper.getNewsList("latest", categories.get(i).getId(), Constants.lang, 0);
						bundle = new CategoryBundle(categories.get(i).getName(), newses);
						bundles.add(bundle);
					}
				}
				// The home list here is always the first page, whatever the offset.
				homeNewsListInterface.onGetNewsList(dbHelper.getNewsList(tpe, "home", Constants.lang, 0),bundles);
			}
		}
	}
	
	/**
	 * When online, refreshes details and author of the stored rows and then re-reads the row. The
	 * listener gets the fetched news as it came if this news is not cached for Constants.lang.
	 */
	public void getSingleNews(String id) {
		// The id is sent as text; the offline path parses it as an int.
		Map<String, String> queries=new HashMap<String, String>();
		queries.put("id", id);
		queries.put("lang", Constants.lang);
		boolean flag = Utils.isOnline(activity);
		if (flag) {
			apiInterface.getSingleNews(queries, new Callback<Response>() {
				@Override
				public void success(Response response, Response arg1) {
					News news=Utils.getSingleNews(response);
					// The stored copies get the fresh details and author first, so the re-read
					// below returns the updated row together with its stored list fields.
					dbHelper.updateNewsDetails(news.getDetails(), news.getAuthor(), news.getId());
					News stored=dbHelper.getNewsById(news.getId());
					if (stored != null)
						news= stored;
					singleNewsInterface.onGetSingleNews(news);
				}
				@Override
				public void failure(RetrofitError error) {
				}
			});
		}else {
			// A non-numeric id makes Integer.parseInt throw NumberFormatException here.
			News news=dbHelper.getNewsById(Integer.parseInt(id));
			// The toast is shown even when a cached copy is found and delivered.
			Toast.makeText(activity, "No internet connection", Toast.LENGTH_LONG).show();
			if (news!=null) {
				singleNewsInterface.onGetSingleNews(news);
			}
			
		}
	}
	/**
	 * Clears both database tables, then FileCache's files, then the whole app cache directory.
	 */
	public void clearCache(){
		dbHelper.deleteAll();
		FileCache fileCache= new FileCache(activity);
		fileCache.clear();
		deleteCache();
	}
	
	private void deleteCache() { 
	    try { 
	        File dir = activity.getCacheDir();
	        if (dir != null && dir.isDirectory()) { 
	            deleteDir(dir); 
	        } 
	    } catch (Exception e) {} 
	}
	/**
	 * Deletes depth-first: the files and subdirectories inside are removed before the directory
	 * itself, and the first failed delete stops the walk and returns false. The cache directory
	 * itself is deleted as well, not only what it holds.
	 */
	private boolean deleteDir(File dir) { 
	    if (dir != null && dir.isDirectory()) { 
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    return dir.delete();
	}

	/**
	 * Joins the body lines without line breaks, which JSON parsing does not need. A read error
	 * keeps the text read so far, and a parse error returns null.
	 */
	private JSONArray getJsonArrayFromResponse(Response response){
		StringBuilder stringBuilder=new StringBuilder();
		try {
			BufferedReader bReader=new BufferedReader(new InputStreamReader(response.getBody().in()));
			String line=null;
			while ((line=bReader.readLine())!=null) {
				stringBuilder.append(line);
			}
			bReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String jsonString=stringBuilder.toString();
		JSONArray jsonArray=null;
		try {
			jsonArray=new JSONArray(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
	
	/**
	 * Gson maps the array straight to News[]. An empty JSON array gives an empty list.
	 */
	private ArrayList<News> getNewsListFromJson(JSONArray jsonArray){
		ArrayList<News> newsList;
		List<News> asList;
		Gson gson=new Gson();
		asList=Arrays.asList(gson.fromJson(String.valueOf(jsonArray), News[].class));
		newsList=new ArrayList<>(asList);
		return newsList;
	}
	/**
	 * Built the same way as the news list: Gson maps the array to Category[], which is copied into
	 * a list that can grow.
	 */
	private ArrayList<Category> getCategoriesFromJson(JSONArray jsonArray){
		ArrayList<Category> arrayList;
		List<Category> asList;
		Gson gson=new Gson();
		asList=Arrays.asList(gson.fromJson(String.valueOf(jsonArray), Category[].class));
		arrayList=new ArrayList<>(asList);
		return arrayList;
	}
	
	/**
	 * Every row is stored with the global Constants.lang, so later reads must use the same
	 * language to find it.
	 */
	private void insertNewsListinDB(ArrayList<News> newsList, String type, String cat_id){
		for (int i = 0; i < newsList.size(); i++) {
			dbHelper.insertNews(newsList.get(i), Constants.lang,cat_id,type);
		}
	}
	
	private void insertCatListinDB(ArrayList<Category> categories){
		for (int i = 0; i < categories.size(); i++) {
			dbHelper.insertCategory(categories.get(i), Constants.lang);
		}
	}
}
