<!DOCTYPE html><html><head><meta charset="utf-8"><title>查字</title></head><body><h1>查字</h1><p>笔顺与组词</p><script>function hidedanyuan(){}</script></body></html>
