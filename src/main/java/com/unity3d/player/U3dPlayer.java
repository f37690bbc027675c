/*
 * Passes settings from the app to a running Unity scene. Each instance method sends one
 * UnitySendMessage call to the Unity object "Setting", with a method name and a string argument,
 * except the position setters, which send two. A single static listener, set through
 * setLoadFinishedListener, is called whenever getUnityMessage runs, so every player instance
 * shares it.
 */
package com.unity3d.player;

import android.content.Context;

public class U3dPlayer extends UnityPlayer {
    /**
     * This is static, so it is shared by all players. Each set replaces the one before, and
     * setting null turns the callback off.
     */
    private static LoadFinishedListener mLoadFinishedListener;
    public interface LoadFinishedListener { void loadFinish();}
    /**
     * Calls the stored listener, if one is set. loadFinish takes no argument, so the text in s
     * never reaches the listener.
     */
    public static void getUnityMessage(String s){
        String message = s + "==========>UnityPlayer";
        if (mLoadFinishedListener != null)
            mLoadFinishedListener.loadFinish();
    }

    /**
     * Can be called before any player exists. Only the most recent listener is called.
     */
    public static void setLoadFinishedListener(LoadFinishedListener loadFinishedListener) {
        mLoadFinishedListener = loadFinishedListener;
    }

    public U3dPlayer(Context context) {
        super(context);
    }

    @Override
    protected void kill() {
        /*空实现，不执行父类的 kill 逻辑*/
    }

    public void setBackShader(String path){
        UnitySendMessage("Setting","SetBackShader",path);
    }

    public void putJsonToPaper(String json){
        UnitySendMessage("Setting","SetJsonToPaper",json);
    }

    public void loadMiddle(String path){

        UnitySendMessage("Setting","LoadMiddle",path);
    }

    public void loadBack(String path){

        UnitySendMessage("Setting","LoadBack",path);
    }

    public void loadTop(String path){

        UnitySendMessage("Setting","LoadTOP",path);
    }

    public void setTopShader(String path){
        UnitySendMessage("Setting","SetTopShader",path);
    }

    public void setMiddleShader(String path){
        UnitySendMessage("Setting","SetMiddleShader",path);
    }

    /**
     * The value must not be null, because toString would throw before any message is sent. A value
     * of 1.5f is sent as the text "1.5", and the Unity side has to parse it back into a number.
     */
    public void setScaleTime(Float time){
        UnitySendMessage("Setting","SetScaleTime",time.toString());
    }

    public void setBackRotate(Float rotate){
        UnitySendMessage("Setting","SetBackRotate",rotate.toString());
    }

    public void setMiddleRotate(Float rotate){
        UnitySendMessage("Setting","SetMiddleRotate",rotate.toString());
    }

    public void setTopRotate(Float rotate){
        UnitySendMessage("Setting","SetTopRotate",rotate.toString());
    }

    public void setBackSpeed(Float speed){UnitySendMessage("Setting","SetBackSpeed",speed.toString());}

    public void setBackGain(Float gain){UnitySendMessage("Setting","SetBackGain",gain.toString());}

    public void setBackWeak(Float weak){UnitySendMessage("Setting","SetBackWeak",weak.toString());}

    public void setMiddleSpeed(Float speed){UnitySendMessage("Setting","SetMiddleSpeed",speed.toString());}

    public void setMiddleGain(Float gain){UnitySendMessage("Setting","SetMiddleGain",gain.toString());}

    public void setMiddleWeak(Float weak){UnitySendMessage("Setting","SetMiddleWeak",weak.toString());}

    public void setTopSpeed(Float speed){UnitySendMessage("Setting","SetTopSpeed",speed.toString());}

    public void setTopGain(Float gain){UnitySendMessage("Setting","SetTopGain",gain.toString());}

    public void setTopWeak(Float weak){UnitySendMessage("Setting","SetTopWeak",weak.toString());}

    /**
     * Method names are sent exactly as written, and Unity matches them by case. So this one begins
     * with a lower-case "set", unlike most of the others.
     */
    public void setGyroRate(Float rate){UnitySendMessage("Setting","setGyroRate",rate.toString());}

    public void setRotateRange(Float range){UnitySendMessage("Setting","setRotateRange",range.toString());}

    /**
     * Sends two separate messages, x first and then y. Between the two, the Unity side holds the
     * new x with the old y.
     */
    public void setBackPos(Float x,Float y){
        UnitySendMessage("Setting","SetBackPosx",x.toString());
        UnitySendMessage("Setting","SetBackPosy",y.toString());
    }

    public void setMiddlePos(Float x,Float y){
        UnitySendMessage("Setting","SetMiddlePosx",x.toString());
        UnitySendMessage("Setting","SetMiddlePosy",y.toString());
    }

    public void setTopPos(Float x,Float y){
        UnitySendMessage("Setting","SetTopPosx",x.toString());
        UnitySendMessage("Setting","SetTopPosy",y.toString());
    }

    /**
     * This call has no argument to pass, so it sends an empty string, as startPreview and
     * stopVideo also do.
     */
    public void reloadScene(){
        UnitySendMessage("Setting","ReLoadScene","");
    }

    public void startPreview(){
        UnitySendMessage("Setting","StartPreview","");
    }

    public void loadLocalResourse(String path){
        UnitySendMessage("Setting","LoadLocalResource",path);
    }

    public void saveAllToJson(String path){
        UnitySendMessage("Setting","SaveAllToJson",path);
    }

    public void stopVideo(){
        UnitySendMessage("Setting","stopVideo","");
    }
}
