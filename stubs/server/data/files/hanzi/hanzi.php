<!DOCTYPE html><html><head><meta charset="utf-8"><title>生字</title></head><body>
<h1>本册生字</h1><p><a href="#danyuan">春</a> <a href="#danyuan">风</a> <a href="#danyuan">花</a></p>
<script>function hidedanyuan(){}</script></body></html>
