/*
 * Pairs a display name with a drawable resource name; callers look up the image with getIdentifier
 * and match on the name with contains.
 */
package com.cyrirel.dnatest;

public class moodlist {

    public String mood;
    public String image;

    public moodlist(String m,String img){
        this.mood=m;
        this.image=img;
    }

    public String getMood(){
        return this.mood;
    }

    public String getImage(){
        return this.image;
    }

    public void setImage(String value){
        this.image=value;
    }

    public void setMood(String value){
        this.mood=value;
    }

}
