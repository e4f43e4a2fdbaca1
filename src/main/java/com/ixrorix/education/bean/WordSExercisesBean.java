package com.ixrorix.education.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One word exercise: the question (title), its audio, the options, the index of the right
 * option (answer), the explanation (result) and the kind of exercise (function 1-6).
 * Kept as JSON (Gson) in the collection cards and passed to fragments as Serializable.
 */
public class WordSExercisesBean implements Serializable {
    private String title;
    private String audio;
    private String result;
    private int answer;
    private int function;
    private List<String> option;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public List<String> getOption() {
        return option;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }
}
