/*
 * Models a four-level tree of values held only through getters and setters. The top object holds
 * three doubles, two strings and a list of lines. Each line holds its own doubles and strings plus
 * a list of words, and each word holds doubles, ints, strings and a list of subwords. Nothing here
 * computes, validates or sums scores, so a caller walks getLines, then getWords, then getSubwords.
 * All three nested classes are non-static, so each level can only be created from an instance of
 * the level above.
 */
package com.ixrorix.education.bean;

import java.util.List;

public class SpokenBean {

    /**
     * Numeric fields default to 0.0 if never set, so a missing value cannot be told apart from a
     * real zero.
     */
    private double score;
    private String EvalType;
    private double standardScore;

    /**
     * Null until setLines runs, and no empty default is made, so callers iterating it check for
     * null first.
     */
    private List<LinesEntity> lines;
    private String version;
    private double voiceSpeed;

    public void setScore(double score) {
        this.score = score;
    }

    public void setEvalType(String EvalType) {
        this.EvalType = EvalType;
    }

    /**
     * Stored on its own; nothing here relates standardScore to score.
     */
    public void setStandardScore(double standardScore) {
        this.standardScore = standardScore;
    }

    public void setLines(List<LinesEntity> lines) {
        this.lines = lines;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVoiceSpeed(double voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public double getScore() {
        return score;
    }

    public String getEvalType() {
        return EvalType;
    }

    public double getStandardScore() {
        return standardScore;
    }

    public List<LinesEntity> getLines() {
        return lines;
    }

    public String getVersion() {
        return version;
    }

    public double getVoiceSpeed() {
        return voiceSpeed;
    }

    /**
     * Created as spokenBean.new LinesEntity(). Its score, standardScore and voiceSpeed fields hide
     * the outer fields of the same names, so inside this class those names mean the line's own
     * values, and the top-level ones need SpokenBean.this.
     */
    public class LinesEntity {
        private double score;
        private double integrity;
        private String usertext;
        private double pronunciation;
        private double fluency;
        /**
         * end and begin are stored as given, with no check that begin comes before end and no
         * fixed unit.
         */
        private double end;
        private double standardScore;
        private String sample;
        private double begin;
        private double voiceSpeed;
        private String businessLevel;

        /**
         * Null until setWords is called, and the list reference is kept, not copied.
         */
        private List<WordsEntity> words;

        public void setScore(double score) {
            this.score = score;
        }

        public void setIntegrity(double integrity) {
            this.integrity = integrity;
        }

        public void setUsertext(String usertext) {
            this.usertext = usertext;
        }

        public void setPronunciation(double pronunciation) {
            this.pronunciation = pronunciation;
        }

        public void setWords(List<WordsEntity> words) {
            this.words = words;
        }

        public void setFluency(double fluency) {
            this.fluency = fluency;
        }

        public void setEnd(double end) {
            this.end = end;
        }

        public void setStandardScore(double standardScore) {
            this.standardScore = standardScore;
        }

        public void setSample(String sample) {
            this.sample = sample;
        }

        public void setBegin(double begin) {
            this.begin = begin;
        }

        public void setVoiceSpeed(double voiceSpeed) {
            this.voiceSpeed = voiceSpeed;
        }

        public void setBusinessLevel(String businessLevel) {
            this.businessLevel = businessLevel;
        }

        public double getScore() {
            return score;
        }

        public double getIntegrity() {
            return integrity;
        }

        public String getUsertext() {
            return usertext;
        }

        public double getPronunciation() {
            return pronunciation;
        }

        public List<WordsEntity> getWords() {
            return words;
        }

        public double getFluency() {
            return fluency;
        }

        public double getEnd() {
            return end;
        }

        public double getStandardScore() {
            return standardScore;
        }

        public String getSample() {
            return sample;
        }

        public double getBegin() {
            return begin;
        }

        public double getVoiceSpeed() {
            return voiceSpeed;
        }

        public String getBusinessLevel() {
            return businessLevel;
        }

        /**
         * Nested one level deeper, so creation needs a line, as line.new WordsEntity(). Its score,
         * begin and end likewise hide the same-named fields of the enclosing line.
         */
        public class WordsEntity {
            private double score;
            /**
             * Int fields here, unlike the double scores, default to 0 when unset.
             */
            private int StressOfWord;
            private String phonetic;
            private int sensegroup;
            private double end;
            private String text;
            private int type;
            private double begin;
            private double volume;

            /**
             * Null until setSubwords runs, and the list given is stored by reference.
             */
            private List<SubwordsEntity> subwords;

            public void setVolume(double volume) {
                this.volume = volume;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setStressOfWord(int StressOfWord) {
                this.StressOfWord = StressOfWord;
            }

            public void setPhonetic(String phonetic) {
                this.phonetic = phonetic;
            }

            public void setSensegroup(int sensegroup) {
                this.sensegroup = sensegroup;
            }

            public void setSubwords(List<SubwordsEntity> subwords) {
                this.subwords = subwords;
            }

            public void setEnd(double end) {
                this.end = end;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setBegin(double begin) {
                this.begin = begin;
            }

            public double getVolume() {
                return volume;
            }

            public double getScore() {
                return score;
            }

            public int getStressOfWord() {
                return StressOfWord;
            }

            public String getPhonetic() {
                return phonetic;
            }

            public int getSensegroup() {
                return sensegroup;
            }

            public List<SubwordsEntity> getSubwords() {
                return subwords;
            }

            public double getEnd() {
                return end;
            }

            public String getText() {
                return text;
            }

            public int getType() {
                return type;
            }

            public double getBegin() {
                return begin;
            }

            /**
             * The innermost level, created as word.new SubwordsEntity(). It holds one text piece
             * with its own score, begin, end and volume, and has no further list below it.
             */
            public class SubwordsEntity {
                private double score;
                private String subtext;

                private double end;
                private double begin;
                private double volume;

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                public void setScore(double score) {
                    this.score = score;
                }

                public void setSubtext(String subtext) {
                    this.subtext = subtext;
                }

                public void setEnd(double end) {
                    this.end = end;
                }

                public void setBegin(double begin) {
                    this.begin = begin;
                }
                public double getVolume() {
                    return volume;
                }

                public double getScore() {
                    return score;
                }

                public String getSubtext() {
                    return subtext;
                }

                public double getEnd() {
                    return end;
                }

                public double getBegin() {
                    return begin;
                }
            }
        }
    }
}
